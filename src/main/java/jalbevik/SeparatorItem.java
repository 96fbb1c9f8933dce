/*
 * A combo entry whose toString returns the stored label, so that label must be non-null.
 */
package jalbevik;

class SeparatorItem
{
  private String value;

  SeparatorItem(String value)
  {
    this.value = value;
  }
  
  @Override
  public String toString()
  {
    return this.value.toString();
  }
}
