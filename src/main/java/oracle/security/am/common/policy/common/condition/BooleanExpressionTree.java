package oracle.security.am.common.policy.common.condition;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Parses a boolean expression over condition names into a tree of TreeNodes.
 * <p>
 * The operators are the words AND, OR and NOT in any case, with parentheses for grouping. NOT
 * binds tighter than AND, and AND tighter than OR; AND and OR group from the left, so
 * "a OR b AND NOT c" is "a OR (b AND (NOT c))". Only the known names are accepted as variables.
 * A name that holds spaces is recognised as a whole, the longest known name first.
 */
public class BooleanExpressionTree
{
  private final TreeNode rootNode;

  private final String expression;
  /**
   * Known names that hold whitespace; a plain word match could never read them, as words stop at
   * whitespace.
   */
  private final List<String> spacedNames = new ArrayList<String>();
  private final List<String> knownNames;
  /**
   * Index of the next character to read; every error message reports it.
   */
  private int pos;

  public BooleanExpressionTree(String expression, List<String> knownNames)
    throws BooleanExpressionException
  {
    this.expression = expression;
    this.knownNames = knownNames;
    for (String name : knownNames)
    {
      if (name != null && name.matches(".*\\s.*"))
        spacedNames.add(name);
    }
    // With "Time of Day" and "Time of Day Check" both known, the longer one is tried first and
    // wins at the same position. Only this copy is sorted, never knownNames.
    spacedNames.sort(Comparator.comparingInt(String::length).reversed());

    rootNode = parseOr();
    // The whole text must be read; with a and b known, "a b" fails here instead of returning just
    // a.
    if (nextToken() != null)
      throw error("unexpected text");
  }

  public TreeNode getRootNode()
  {
    return rootNode;
  }

  // or := and (OR and)*
  private TreeNode parseOr() throws BooleanExpressionException
  {
    TreeNode node = parseAnd();
    while (peekIs(TreeNode.Token.TokenType.OR))
    {
      TreeNode.Token op = nextToken();
      node = new TreeNode(TreeNode.NodeType.BINARY_OPERATOR, op, node, parseAnd());
    }
    return node;
  }

  // and := unary (AND unary)*
  private TreeNode parseAnd() throws BooleanExpressionException
  {
    TreeNode node = parseUnary();
    while (peekIs(TreeNode.Token.TokenType.AND))
    {
      TreeNode.Token op = nextToken();
      node = new TreeNode(TreeNode.NodeType.BINARY_OPERATOR, op, node, parseUnary());
    }
    return node;
  }

  // unary := NOT unary | '(' or ')' | name
  private TreeNode parseUnary() throws BooleanExpressionException
  {
    // Kept so a failure can point back at this token, before its leading spaces.
    int start = pos;
    TreeNode.Token token = nextToken();
    // Also the error for an empty or all-blank expression, and for a trailing operator as in "a
    // AND".
    if (token == null)
      throw error("a condition name is missing");
    if (token.getType() == TreeNode.Token.TokenType.NOT)
      return new TreeNode(TreeNode.NodeType.PREFIX_UNARY_OPERATOR, token, null, parseUnary());
    if (token.getType() == TreeNode.Token.TokenType.VARIABLE)
    {
      if ("(".equals(token.getValue()))
      {
        TreeNode node = parseOr();
        TreeNode.Token close = nextToken();
        if (close == null || !")".equals(close.getValue()))
          throw error("a closing parenthesis is missing");
        // The parentheses leave no node of their own; grouping lives only in the tree shape.
        return node;
      }
      // A ")" where an operand is expected, as in "a AND )", falls through to the error below.
      if (!")".equals(token.getValue()))
        return new TreeNode(TreeNode.NodeType.VARIABLE, token, null, null);
    }
    pos = start;
    throw error("a condition name is missing");
  }

  /**
   * One-token lookahead; pos is restored, but an unknown name still throws from here.
   */
  private boolean peekIs(TreeNode.Token.TokenType type) throws BooleanExpressionException
  {
    int start = pos;
    TreeNode.Token token = nextToken();
    pos = start;
    return token != null && token.getType() == type;
  }

  /**
   * Reads the next token, or null at the end. Parentheses come back as VARIABLE tokens with the
   * value "(" or ")"; parseUnary tells them from names.
   */
  private TreeNode.Token nextToken() throws BooleanExpressionException
  {
    while (pos < expression.length() && Character.isWhitespace(expression.charAt(pos)))
      pos++;
    if (pos >= expression.length())
      return null;

    char c = expression.charAt(pos);
    if (c == '(' || c == ')')
    {
      pos++;
      return new TreeNode.Token(TreeNode.Token.TokenType.VARIABLE, String.valueOf(c));
    }
    for (String name : spacedNames)
    {
      // The match must end at whitespace, a parenthesis or the end, so a spaced name is not taken
      // from the front of a longer word.
      if (expression.startsWith(name, pos) && endsWord(pos + name.length()))
      {
        pos += name.length();
        return new TreeNode.Token(TreeNode.Token.TokenType.VARIABLE, name);
      }
    }

    int start = pos;
    // A word runs to whitespace, a parenthesis or the end: "a(b" reads as "a", "(", "b".
    while (!endsWord(pos))
      pos++;
    String word = expression.substring(start, pos);
    String upper = word.toUpperCase(Locale.ROOT);
    // Operator words are reserved in any case, so a known name "and" or "Or" is read as an
    // operator.
    if (upper.equals("AND") || upper.equals("OR") || upper.equals("NOT"))
      return new TreeNode.Token(TreeNode.Token.TokenType.valueOf(upper), upper);
    // Names match exactly and case-sensitively, unlike the operators.
    if (!knownNames.contains(word))
    {
      pos = start;
      throw error("unknown condition \"" + word + "\"");
    }
    return new TreeNode.Token(TreeNode.Token.TokenType.VARIABLE, word);
  }

  private boolean endsWord(int i)
  {
    if (i >= expression.length())
      return true;
    char c = expression.charAt(i);
    return Character.isWhitespace(c) || c == '(' || c == ')';
  }

  private BooleanExpressionException error(String what)
  {
    return new BooleanExpressionException("Invalid expression \"" + expression + "\" at position "
                                          + pos + ": " + what);
  }
}
