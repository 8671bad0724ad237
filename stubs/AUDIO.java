// Stand-in for the game engine's AUDIO class. These machines have no sound device, so it loads
// and plays nothing.

public class AUDIO {

    public AUDIO(String datei) {
    }

    public void starteAbspielen() {
    }
}
