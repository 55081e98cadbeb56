package app.ui.label;

public interface Layout
{
}
