// Stand-in for the outside lib.util library, which can't be had: taking from an empty queue.
package lib.util.concurrent;

public class QueueException extends Exception
{
}
