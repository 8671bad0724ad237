/*
 * Runs a maze game on the SPIEL base. The constructor shows a help dialog, builds the maze walls,
 * and places mines, a key, a trapdoor, the player and four kinds of enemies at random points
 * between 11 and 69, then starts a ticker. Each tick checks the player for hits that call tod,
 * counts a picked-up key, ends the game when the trapdoor is reached with enough keys, and moves
 * or fires the enemies, while counters retire timed shots. Separately, each frame moves the player
 * by held W, A, S, D keys and drags the dark overlay and the on-screen labels along with it. The
 * flags tod and berührt, set on death or win, stop further moves, shots and outcomes.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JOptionPane;

public class TETS extends SPIEL {

    /**
     * Direction state of zufälligHerumlaufen, kept between ticks so a chosen direction persists
     * until a later draw hits; after the first hit exactly one is true, and before it all are
     * false, so the walker stands still.
     */
    boolean läuftNachRechts;
    boolean läuftNachLinks;
    boolean läuftNachOben;
    boolean läuftNachUnten;
    /**
     * True while the fire shot is in flight; it blocks a new shot until geschossAufhören clears
     * it.
     */
    boolean geschossExistiert;
    /**
     * Same role as geschossExistiert, for the four spread shots and plageAufhören.
     */
    boolean plageExistiert;
    /**
     * tod is set only by tod(); berührt is also set by a win, and it freezes the movement keys and
     * blocks new shots.
     */
    boolean tod;
    boolean berührt;

    double geschossEndeX;
    double geschossEndeY;
    double spielerX;
    double spielerY;
    double plageStartX;
    double plageStartY;

    /**
     * Tick counters for live shots: firing sets them to 0, tick counts them up, and at 10 the
     * matching Aufhören method parks the shots and sets 10000 so counting stops. The start value
     * 2000 passes neither the count-up test nor the == 10 test, so nothing is retired before the
     * first shot.
     */
    int geschossEnde;
    int plageEnde;

    /**
     * The trapdoor wins only when schlüsselImBesitz reaches benötigteSchlüssel, which is 1 here.
     */
    int schlüsselImBesitz;
    int benötigteSchlüssel;

    FIGUR spieler;
    FIGUR schlüssel;
    FIGUR falltür;
    FIGUR[] minen;
    FIGUR geist;
    FIGUR zauberGeist;
    FIGUR plageGeist;
    FIGUR zombie;
    FIGUR geschoss;
    FIGUR[] plageGeschoss;
    FIGUR todesbild;
    FIGUR verdunklung;
    FIGUR schlüsselanzahl;
    List<FIGUR> wand;

    TEXT schlüsselanzahlText;
    TEXT ziel;

    String zielText;

    Maze Labyrinth;


    public static void main(String[] args) {
        new TETS();
    }

    public TETS(){
        String m = "Maze Crawler \n" +
                "\n" +
                "Der Spieler befindet sich in einem Labyrinth mit einem Schlüssel und einer Falltür. Währenddessen begegnet der Spieler vielen verschiedenen Monstern.\n" +
                "\n" +
                "Das Ziel ist es in jedem Level einen Schlüssel zufinden und durch eine Falltür zu entkommen. Dabei darf der Spieler nicht sterben:\n" +
                "\n" +
                "Mann läuft mit W(nach oben), A(nach links), S(nach unten), D(nach rechts).\n" +
                "\n" +
                "von Lena, Jonas, Mia";

        JOptionPane.showMessageDialog(null, m);

        schlüsselImBesitz = 0;
        benötigteSchlüssel = 1;
        zielText = "Entkomme den Labyrinth";

        wand = new ArrayList<>();

        // paint fills the wand list with the wall figures, which the mine loop below then tests
        // against.
        Labyrinth = new Maze(6, 6);
        Labyrinth.paint(wand);

        minen = new FIGUR[20];
        for (int i=0; i<minen.length; i++) {
            minen[i] = new FIGUR("blinken", "Mine.gif");
            minen[i].skaliere(3);
            // Positions are drawn from 11 to 69 on both axes, the same range used for every placed
            // figure.
            minen[i].setzeMittelpunkt(zufallsGanzzahlVonBis(11,69),zufallsGanzzahlVonBis(11,69));
            for (int j=0; j<wand.size(); j++){
                if (minen[i].beruehrt(wand.get(j))){
                    System.out.println("tot");
                }
            }
        }

        // The spread shots start parked far off at (1000, 1000), so they touch nothing until
        // plageGeist fires.
        plageGeschoss = new FIGUR[4];
        for (int i=0; i<plageGeschoss.length; i++){
            plageGeschoss[i] = new FIGUR("PlageGeschoss.png");
            plageGeschoss[i].setzeMittelpunkt(1000, 1000);
        }
        plageEnde = 2000;

        schlüssel = new FIGUR("Schlüssel.png");
        schlüssel.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69),zufallsGanzzahlVonBis(11,69));

        geist = new FIGUR("geistern", "Ghosts.png", 2, 1);
        geist.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69),zufallsGanzzahlVonBis(11,69));
        geist.skaliere(2);

        zauberGeist = new FIGUR("ZauberGeist.png");
        zauberGeist.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69),zufallsGanzzahlVonBis(11,69));
        zauberGeist.skaliere(2);

        plageGeist = new FIGUR("PlageGeist.png");
        plageGeist.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69),zufallsGanzzahlVonBis(11,69));
        plageGeist.skaliere(0.05);

        zombie = new FIGUR("Zombie.png");
        zombie.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69),zufallsGanzzahlVonBis(11,69));
        zombie.macheAktiv();
        zombie.skaliere(3);

        falltür = new FIGUR("Falltür.png");
        falltür.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69),zufallsGanzzahlVonBis(11,69));
        falltür.skaliere(2);

        spieler = new FIGUR("spieler", "Spieler.gif");
        spieler.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69),zufallsGanzzahlVonBis(11,69));
        spieler.skaliere(3);
        setzeKamerafokus(spieler);
        spieler.macheAktiv();
        // After each new draw every mine is checked again, so the player starts on no mine, ghost
        // or zombie.
        for (int i=0; i<minen.length; i++){
            if (spieler.beruehrt(minen[i]) || spieler.beruehrt(geist) || spieler.beruehrt(zombie)){
                spieler.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69),zufallsGanzzahlVonBis(11,69));
                System.out.println("Neu spawnen");
                // With i set to -1 the loop's i++ makes it 0, so the scan restarts from the first
                // mine against the new position.
                i = -1;
            }
        }

        geschoss = new FIGUR("feuerball", "Feuerball.gif");
        // Parked far off on layer 0 until the first shot moves it.
        geschoss.setzeMittelpunkt(10000,1000);
        geschoss.setzeEbene(0);
        geschossEnde = 2000;

        setzeSchwerkraft(0);

        verdunklung = new FIGUR("Verdunklung.png");
        verdunklung.setzeMittelpunkt(-100,-100);

        schlüsselanzahl = new FIGUR("Schlüssel.png");
        schlüsselanzahl.setzeMittelpunkt(0,0);
        schlüsselanzahl.skaliere(0.9);

        schlüsselanzahlText = new TEXT(0,0,1,"a");

        ziel = new TEXT(0,0,1,"Ziel: " + zielText);

        todesbild = new FIGUR("Tot.png");
        // Parked far off; todbild moves it onto the player after a death.
        todesbild.setzeMittelpunkt(-1000,10000);

        berührt = false;

        tod = false;

        geschossExistiert = false;
        plageExistiert = false;

        // The ticker starts last, so every figure and text that tick reads already exists.
        starteTickerNeu(0.1);

    }

    @Override
    public void tick() {

        for (int i=0; i<minen.length; i++){
            if (spieler.beruehrt(minen[i])&&!tod){
                // Moving the hit mine far away keeps it from firing again, and tod sets the tod
                // flag the other checks test.
                minen[i].setzeMittelpunkt(70000,70000);
                tod();
            }
        }

        if (spieler.beruehrt(geist)&&!tod){
            tod();
        }

        if (spieler.beruehrt(zombie)&&!tod){
            tod();
        }

        if (spieler.beruehrt(geschoss)&&!tod){
            tod();
        }

        for (int i=0; i<plageGeschoss.length; i++){
            if (spieler.beruehrt(plageGeschoss[i])&&!tod){
                tod();
            }
        }

        if (spieler.beruehrt(schlüssel)){
            schlüsselImBesitz++;
            // Moving the key by (1000, 1000) means the next tick no longer touches it, so it
            // counts once.
            schlüssel.verschiebenUm(1000, 1000);
        }

        // Death checks come first in this method. A player killed this tick still reaches this
        // check, because stoppeTicker does not end the current call, so !tod keeps it from winning.
        if (spieler.beruehrt(falltür) && schlüsselImBesitz >= benötigteSchlüssel && !tod){
            stoppeTicker();
            System.out.println("Du hast gewonnen!");
            setzeKamerafokus(falltür);
            spieler.verschiebenUm(500, 500);
            berührt = true;
        }

        double deltaXzombie = zombie.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie = zombie.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        // Math.sqrt of a square is the absolute value, so the zombie chases only inside a box of 7
        // on each axis around the player; for example gaps (5, -6) chase and (8, 0) wander.
        if (Math.sqrt(deltaXzombie*deltaXzombie)<=7 && Math.sqrt(deltaYzombie*deltaYzombie)<=7){
            spielerFolgen(zombie);
        } else {
            zufälligHerumlaufen(zombie);
        }

        double deltaXzauberGeist = zauberGeist.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzauberGeist = zauberGeist.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        // zauberGeist approaches only while both gaps are at least 7, so it stops once it is close
        // on either axis.
        if (Math.sqrt(deltaXzauberGeist*deltaXzauberGeist)>=7 && Math.sqrt(deltaYzauberGeist*deltaYzauberGeist)>=7) {
            spielerFolgen(zauberGeist);
        }

        // Fires when either gap is under 6 and no shot is live; for example gaps (3, 20) fire
        // though the ghost is far off vertically. The shot aims at where the player stands at this
        // tick.
        if ((6>Math.sqrt(deltaXzauberGeist*deltaXzauberGeist) || 6>Math.sqrt(deltaYzauberGeist*deltaYzauberGeist)) && geschossExistiert == false && berührt == false){
            geschossEndeX = spieler.nenneMittelpunktX();
            geschossEndeY = spieler.nenneMittelpunktY();
            geschoss.setzeMittelpunkt(zauberGeist.nenneMittelpunktX(), zauberGeist.nenneMittelpunktY());
            geschoss.animiereGerade(1, geschossEndeX, geschossEndeY, false);
            geschossExistiert = true;
            geschossEnde = 0;
        }

        double deltaXplageGeist = plageGeist.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYplageGeist = plageGeist.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        // plageGeist approaches by the same rule as zauberGeist.
        if (Math.sqrt(deltaXplageGeist*deltaXplageGeist)>=7 && Math.sqrt(deltaYplageGeist*deltaYplageGeist)>=7){
            spielerFolgen(plageGeist);
        }

        // Either gap under 8 sends four shots from the ghost to the corners 8 units out on each
        // diagonal; for example from (30, 40) they head to (38, 48), (38, 32), (22, 48) and (22,
        // 32).
        if ((8>Math.sqrt(deltaXplageGeist*deltaXplageGeist) || 8>Math.sqrt(deltaYplageGeist*deltaYplageGeist)) && plageExistiert == false && berührt == false){
            plageStartX = plageGeist.nenneMittelpunktX();
            plageStartY = plageGeist.nenneMittelpunktY();
            plageGeschoss[0].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[1].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[2].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[3].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[0].animiereGerade(1, plageStartX+8, plageStartY+8, false);
            plageGeschoss[1].animiereGerade(1, plageStartX+8, plageStartY-8, false);
            plageGeschoss[2].animiereGerade(1, plageStartX-8, plageStartY+8, false);
            plageGeschoss[3].animiereGerade(1, plageStartX-8, plageStartY-8, false);
            plageExistiert = true;
            plageEnde = 0;
        }

        // geist chases on every tick with no distance test.
        spielerFolgen(geist);

        // The retire checks run before the counters move: a shot fired on tick N gets counter 0,
        // reaches 10 at the end of tick N+9, and is parked on tick N+10, after ten ticks in
        // flight.
        geschossAufhören();

        plageAufhören();

        if (geschossEnde<=100){
            geschossEnde++;
        }

        if (plageEnde<10){
            plageEnde++;
        }

        schlüsselanzahlText.setzeInhalt(schlüsselImBesitz + "/" + benötigteSchlüssel);

    }

    /**
     * Stops the ticker, turns the player by 90 and sets both flags, then after 1500 ms a daemon
     * Timer thread calls todbild so the death image appears where the player lies.
     */
    public void tod(){
        stoppeTicker();
        spieler.setzeDrehwinkel(90);
        spieler.pausiereAnimation(false);
        berührt = true;
        tod = true;
        Timer t = new Timer(true);
        t.schedule(new TimerTask() {

            public void run() {
                todbild();
            }

        }, 1500);
    }

    public void todbild(){
        todesbild.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY());
    }

    public void geschossAufhören() {
        // Matches only the exact value 10; the 10000 it sets fails both this test and the <= 100
        // test in tick, so the counter rests until the next shot resets it to 0.
        if (geschossEnde == 10){
            geschoss.setzeMittelpunkt(1000, 1000);
            geschossEndeX = 1000;
            geschossEndeY = 1000;
            geschossEnde = 10000;
            geschossExistiert = false;

        }
    }

    public void plageAufhören(){
        // The 10000 it sets fails the < 10 test in tick, so plageEnde rests until the next volley
        // resets it to 0.
        if (plageEnde == 10){
            plageGeschoss[0].setzeMittelpunkt(2000,2000);
            plageGeschoss[1].setzeMittelpunkt(2000,2000);
            plageGeschoss[2].setzeMittelpunkt(2000,2000);
            plageGeschoss[3].setzeMittelpunkt(2000,2000);
            plageEnde = 10000;
            plageExistiert = false;
        }
    }

    /**
     * Steps gegner 0.3 toward the player along the axis with the larger gap, and not at all while
     * they touch. A positive gap means gegner lies on the larger side, so it steps the other way;
     * for example gaps (3, -1) step 0.3 toward smaller x and call spiegelnHorizontal(false). Equal
     * gaps take the vertical branch, where a zero gap means no step.
     */
    public void spielerFolgen(FIGUR gegner) {

        double deltaX = gegner.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaY = gegner.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        if (!gegner.beruehrt(spieler)) {
            if (Math.sqrt(deltaX * deltaX) > Math.sqrt(deltaY * deltaY)) {
                if (deltaX != 0.0) {
                    if (deltaX > 0) {
                        gegner.animiereGerade(0.1,gegner.nenneMittelpunktX() - 0.3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(false);
                    } else {
                        gegner.animiereGerade(0.1,gegner.nenneMittelpunktX()+0.3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(true);
                    }
                }
            } else {
                if (deltaY != 0.0) {
                    if (deltaY > 0) {
                        gegner.animiereGerade(0.1,gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() - 0.3, false);
                    } else {
                        gegner.animiereGerade(0.1,gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() +0.3, false);
                    }
                }
            }
        }
    }

    public void aufSpielerSchiessen(){
        geschoss.setzeMittelpunkt(zauberGeist.nenneMittelpunktX(), zauberGeist.nenneMittelpunktY());
        geschoss.animiereGerade(1, spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY(), false);
    }

    /**
     * Each else-if draws a fresh number from 0 to 20, so right is chosen with chance 1/21, left
     * only after that draw misses, and so on; most ticks keep the old direction. The second block
     * then steps 0.3 that way, with up as +y as in the W key handling.
     */
    public void zufälligHerumlaufen(FIGUR gegner){
        if (!gegner.beruehrt(spieler)){
            if (zufallsGanzzahlVonBis(0,20) == 20){
                gegner.spiegelnHorizontal(true);
                läuftNachRechts = true;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = false;
            } else if (zufallsGanzzahlVonBis(0,20) == 20) {
                gegner.spiegelnHorizontal(false);
                läuftNachRechts = false;
                läuftNachLinks = true;
                läuftNachOben = false;
                läuftNachUnten = false;
            } else if (zufallsGanzzahlVonBis(0,20) == 20) {
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = true;
                läuftNachUnten = false;
            } else if (zufallsGanzzahlVonBis(0,20) == 20) {
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = true;
            }
        }
        if (!gegner.beruehrt(spieler)){
            if (läuftNachRechts){
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() + 0.3, gegner.nenneMittelpunktY(), false);
            } else if (läuftNachLinks){
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() - 0.3, gegner.nenneMittelpunktY(), false);
            } else if (läuftNachOben){
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() + 0.3, false);
            } else if (läuftNachUnten){
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() - 0.3, false);
            }
        }
    }

    @Override
    public void tasteReagieren(int taste) {
    }

    @Override
    public void bildAktualisierungReagieren(double s) {

        // Keys are polled each frame and move 0.1 each, so two keys give a diagonal step and A
        // with D cancel out; with both held, A's spiegelnHorizontal(false) comes last and wins.
        if (istTasteGedrueckt(KeyEvent.VK_D) && !berührt) {
            spieler.verschiebenUm(0.1,0);
            spieler.spiegelnHorizontal(true);
        }
        if (istTasteGedrueckt(KeyEvent.VK_A) && !berührt) {
            spieler.verschiebenUm(-0.1,0);
            spieler.spiegelnHorizontal(false);
        }
        if (istTasteGedrueckt(KeyEvent.VK_W) && !berührt) {
            spieler.verschiebenUm(0,0.1);
        }
        if (istTasteGedrueckt(KeyEvent.VK_S) && !berührt) {
            spieler.verschiebenUm(0,-0.1);
        }

        // Runs after the movement so the overlay and labels follow the new position in the same
        // frame.
        aufSpieler();

    }

    /**
     * Centres the dark overlay on the player and places the key icon, key count and goal text 9
     * units up in y, the icon 12 and the count 11 to the left; each is skipped while it or spieler
     * is null.
     */
    private void aufSpieler() {
        if (verdunklung != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            verdunklung.setzeMittelpunkt(spielerX, spielerY);
        }
        if (schlüsselanzahlText != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            schlüsselanzahlText.setzeMittelpunkt(spielerX-11, spielerY+9);
        }
        if (schlüsselanzahl != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            schlüsselanzahl.setzeMittelpunkt(spielerX-12, spielerY+9);
        }
        if (ziel != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            ziel.setzeMittelpunkt(spielerX, spielerY+9);
        }
    }
}
