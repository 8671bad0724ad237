/**
 * Base class of LEVEL_1 to LEVEL_10: every level runs in the tutorial's 800x600 window.
 */
public class LEVEL extends SPIEL {

    public LEVEL(){
        super(800,600);
    }
}
