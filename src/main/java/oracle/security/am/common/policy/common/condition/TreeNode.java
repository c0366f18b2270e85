package oracle.security.am.common.policy.common.condition;

/**
 * A node of a parsed boolean expression. AND and OR are binary operators with both operands;
 * NOT is a prefix unary operator whose operand is on the right child; a variable is a leaf whose
 * data value is a condition name.
 */
public class TreeNode
{
  /**
   * Binary nodes have both children, prefix unary nodes only the right one, variables none.
   */
  public enum NodeType { BINARY_OPERATOR, PREFIX_UNARY_OPERATOR, VARIABLE }

  /**
   * The token a node was built from: an operator, or a condition name.
   */
  public static class Token
  {
    public enum TokenType { AND, OR, NOT, VARIABLE }

    private final TokenType type;
    private final String value;

    Token(TokenType type, String value)
    {
      this.type = type;
      this.value = value;
    }

    public TokenType getType()
    {
      return type;
    }

    public String getValue()
    {
      return value;
    }
  }

  private final NodeType type;
  private final Token data;
  private final TreeNode left;
  private final TreeNode right;

  /**
   * Only the parser builds nodes; the children are not checked against the type.
   */
  TreeNode(NodeType type, Token data, TreeNode left, TreeNode right)
  {
    this.type = type;
    this.data = data;
    this.left = left;
    this.right = right;
  }

  public NodeType getType()
  {
    return type;
  }

  public Token getData()
  {
    return data;
  }

  public TreeNode getLeft()
  {
    return left;
  }

  public TreeNode getRight()
  {
    return right;
  }

  public String toString()
  {
    switch (type)
    {
    case BINARY_OPERATOR:
      // Prints fully parenthesised: "a OR b AND NOT c" gives "(a OR (b AND NOT c))".
      return "(" + left + " " + data.getValue() + " " + right + ")";
    case PREFIX_UNARY_OPERATOR:
      // Operator values are upper-cased by the parser, so "not a" prints as "NOT a".
      return data.getValue() + " " + right;
    default:
      return data.getValue();
    }
  }
}
