import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base class of LEVEL_1 to LEVEL_10: every level runs in the tutorial's 800x600 window.
 */
public class LEVEL extends SPIEL {

    public LEVEL(){
        super(800,600);
    }

    /**
     * Draws the player again in 11..bis on both axes while it touches a mine or one of the
     * enemies, so that no level starts with a death.
     */
    void spielerFreiSetzen(FIGUR spieler, int bis, FIGUR[] minen, FIGUR... gegner){
        List<FIGUR> gefahren = new ArrayList<>(Arrays.asList(minen));
        gefahren.addAll(Arrays.asList(gegner));
        while (gefahren.stream().anyMatch(spieler::beruehrt)){
            spieler.setzeMittelpunkt(zufallsGanzzahlVonBis(11, bis), zufallsGanzzahlVonBis(11, bis));
        }
    }
}
