package oracle.security.am.common.policy.common.condition;

/**
 * Thrown when a boolean expression over condition names cannot be parsed: an unknown name, a
 * missing operand or parenthesis, or text left over after the expression.
 */
public class BooleanExpressionException extends Exception
{
  /**
   * Exception is Serializable; this class adds no state beyond the message.
   */
  private static final long serialVersionUID = 1L;

  public BooleanExpressionException(String message)
  {
    super(message);
  }
}
