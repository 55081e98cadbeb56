package app.keys;

public interface KeySequenceListener
{
	public void keySequenceEntered(KeySequenceEvent event);
}
