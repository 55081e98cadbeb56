// A plain stand-in for the program's renderer, which is not rebuilt here:
// it draws nothing and only holds the ThreadGroup that workers start in.
package app.worker;

public class NullRenderer implements Renderer
{
	private ThreadGroup group;

	public NullRenderer(ThreadGroup group)
	{
		this.group = group;
	}

	public ThreadGroup getThreadGroup()
	{
		return group;
	}
}
