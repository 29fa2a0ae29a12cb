/*
 * Checked exception carrying a message and, optionally, the exception that caused it.
 */
package unnamed;

public class ComponentException extends Exception
{

    public ComponentException(String message)
    {
        super(message);
    }

    public ComponentException(String message, Exception e)
    {
        super(message,e);
    }
}
