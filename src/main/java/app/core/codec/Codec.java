package app.core.codec;

public abstract class Codec
{
}
