/*
 * Parses boolean expressions over a fixed list of condition names and checks the fully
 * parenthesized text of the root node. The tests cover precedence (NOT above AND above OR), left
 * associativity, parentheses, and rejection of malformed input or unknown names.
 */
package oracle.security.am.common.policy.common.condition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class BooleanExpressionTreeTest {

  /**
   * A name may contain a space; "office hours" is read as one operand.
   */
  private static final List<String> NAMES = Arrays.asList("a", "b", "c", "office hours");

  private static String parse(String expression) throws BooleanExpressionException {
    return new BooleanExpressionTree(expression, NAMES).getRootNode().toString();
  }

  @Test
  void notBindsTighterThanAndAndAndTighterThanOr() throws Exception {
    // Operators are matched in any case, so "or" and "not" parse like OR and NOT.
    assertEquals("(a OR (b AND NOT c))", parse("a or b AND not c"));
    assertEquals("((a AND b) OR c)", parse("a AND b OR c"));
    // Chained OR groups from the left: ((a OR b) OR c).
    assertEquals("((a OR b) OR c)", parse("a OR b OR c"));
  }

  @Test
  void parenthesesAndNotGroup() throws Exception {
    assertEquals("((a OR b) AND c)", parse("(a OR b) AND c"));
    assertEquals("NOT NOT (a OR office hours)", parse("NOT NOT(a OR office hours)"));
  }

  @Test
  void malformedExpressionsAreRejected() {
    // Covers empty input, a missing operand, an unclosed or stray parenthesis, two operands with
    // no operator, and "d", which is not in NAMES.
    for (String bad : new String[] {"", "a AND", "(a OR b", "a b", "a OR d", "a )", "NOT"}) {
      assertThrows(BooleanExpressionException.class, () -> parse(bad), bad);
    }
  }
}
