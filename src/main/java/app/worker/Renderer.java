package app.worker;

public interface Renderer
{
	public ThreadGroup getThreadGroup();
}
