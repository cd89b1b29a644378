package tasks;

/**
 * Anchor class for the message files: AlertMessagesHome loads them through this class's
 * resources, so they are read from the same classpath as the project.
 */
public class DIFMessages
{
} // DIFMessages
