public class SpriteBuilder
{
    // An .anu holds the frame count (byte 0) and the frame width (bytes 1-2); the frames are the PNG beside it.
    public static Sprite build(String name, boolean cached, FrameSource source, SpriteFactory factory)
    {
        int frames = factory.getByteAt(0);
        int width = factory.getShortAt(1);
        String png = name.substring(0, name.lastIndexOf('.')) + ".png";
        return new Sprite(source.loadImage(png, width, 0, factory)[0], frames, width);
    }
}
