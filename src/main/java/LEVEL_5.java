/*
 * Builds and runs a top-down maze level: the constructor scatters mines, zombies, a key, a
 * trapdoor and the player at random coordinates, then starts a ticker at 0.1. Each tick checks the
 * player against mines and zombies (which ends in tod), collects the key, opens the trapdoor once
 * enough keys are held, and moves every zombie either toward the player or along a random heading.
 * Frame updates move the player with WASD and keep the darkening overlay and HUD texts placed
 * around the player. Two flags link these paths: berührt freezes player input after death or exit,
 * and tod stops death from being handled twice and enables the L restart.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LEVEL_5 extends LEVEL{
    /**
     * The four läuftNach flags are fields, so every wandering zombie reads and writes this one
     * heading. berührt is set both on death and on using the trapdoor; tod is set only on death.
     */
    boolean läuftNachRechts, läuftNachLinks, läuftNachOben, läuftNachUnten, geschossExistiert, plageExistiert, tod, berührt;
    double spielerX, spielerY, deltaXzombie0, deltaYzombie0;
    /**
     * Keys collected versus keys needed. With benötigteSchlüssel at 1, a single pickup unlocks the
     * trapdoor.
     */
    int geschossEnde, plageEnde, schlüsselImBesitz = 0, benötigteSchlüssel = 1;
    FIGUR spieler, schlüssel, falltür, minen[], zombie[], todesbild, verdunklung, schlüsselanzahl;
    List<FIGUR> wand;
    TEXT schlüsselanzahlText, ziel, level, reset;
    String levelText = "Level 5", zielText = "Entkomme den Labyrinth";
    Maze Labyrinth;

    public LEVEL_5(){
        wand = new ArrayList<FIGUR>();
        Labyrinth = new Maze(8,8);
        minen = new FIGUR[35];
        for(int i = 0; i < minen.length; i++){
            minen[i] = new FIGUR("blinken", "Mine.gif");
            minen[i].skaliere(3);
            // All scattered objects draw their centres from the same 11 to 89 range on both axes,
            // and the random calls themselves do not keep objects apart.
            minen[i].setzeMittelpunkt(zufallsGanzzahlVonBis(11,89), zufallsGanzzahlVonBis(11,89));
        }
        Labyrinth.paint(wand);
        schlüssel = new FIGUR("Schlüssel.png");
        schlüssel.setzeMittelpunkt(zufallsGanzzahlVonBis(11,89), zufallsGanzzahlVonBis(11,89));
        zombie = new FIGUR[15];
        for(int i = 0; i < zombie.length; i++){
            zombie[i] = new FIGUR("Zombie.png");
            zombie[i].setzeMittelpunkt(zufallsGanzzahlVonBis(11,89), zufallsGanzzahlVonBis(11,89));
            zombie[i].macheAktiv();
            zombie[i].skaliere(3);
        }
        falltür = new FIGUR("Falltür.png");
        falltür.setzeMittelpunkt(zufallsGanzzahlVonBis(11,89), zufallsGanzzahlVonBis(11,89));
        falltür.skaliere(2);
        spieler = new FIGUR("spieler", "Spieler.gif");
        spieler.setzeMittelpunkt(zufallsGanzzahlVonBis(11,89), zufallsGanzzahlVonBis(11,89));
        spieler.skaliere(3);
        // The camera follows the player until the trapdoor switches focus to itself in tick.
        setzeKamerafokus(spieler);
        spieler.setzeAnimationsgeschwindigkeit("spieler",0.45);
        spieler.macheAktiv();
        // Receives the player, the upper bound 89 and both hazard arrays after all of them have
        // been placed.
        spielerFreiSetzen(spieler, 89, minen, zombie);
        // Zero gravity lets the figures move only through key input and animiereGerade.
        setzeSchwerkraft(0);
        verdunklung = new FIGUR("Verdunklung.png");
        // The overlay and HUD elements start at fixed points and are moved next to the player on
        // every frame by aufSpieler.
        verdunklung.setzeMittelpunkt(-100,-100);
        schlüsselanzahl = new FIGUR("Schlüssel.png");
        schlüsselanzahl.setzeMittelpunkt(0,0);
        schlüsselanzahl.skaliere(0.9);
        // The placeholder text is replaced on the first tick with the key count, such as "0/1".
        schlüsselanzahlText = new TEXT(0,0,1, "a");
        level = new TEXT(0,0,1,levelText);
        ziel = new TEXT(0,0,1,"Ziel: " + zielText);
        todesbild = new FIGUR("Tot.png");
        // The death image and the reset hint are parked far off-screen until todbild moves them
        // onto the player.
        todesbild.setzeMittelpunkt(-1000,10000);
        reset = new TEXT(-1000,-1000,1, "Drücke L um neu zu starten");
        berührt = false;
        tod = false;
        starteTickerNeu(0.1);
	}

    public void tick(){
        for(int i = 0; i< minen.length; i++){
            // After the first hit, tod is true, so later mines and zombies in the same tick do not
            // call tod again. The touched mine is sent to 70000,70000 so it cannot be hit twice.
            if(spieler.beruehrt(minen[i]) && ! tod){
                minen[i].setzeMittelpunkt(70000,70000);
                tod();
            }
        }

        for(int i = 0; i< zombie.length; i++){
            if(spieler.beruehrt(zombie[i]) && ! tod){
                tod();
            }
        }

        if(spieler.beruehrt(schlüssel)){
            schlüsselImBesitz++;
            // Moving the key 1000 units away means one touch counts once. Without the move, the
            // count would rise on every tick of contact.
            schlüssel.verschiebenUm(1000,1000);
        }
        // The exit needs contact, enough keys and a living player. Stopping the ticker first ends
        // this level's collision and zombie updates before LEVEL_6 is constructed.
        if(spieler.beruehrt(falltür) && schlüsselImBesitz >= benötigteSchlüssel && !tod){
            stoppeTicker();
            setzeKamerafokus(falltür);
            // Moving the player away and setting berührt prevents further contact and input in
            // this level.
            spieler.verschiebenUm(500,500);
            berührt = true;
            new LEVEL_6();
        }
        schlüsselanzahlText.setzeInhalt(schlüsselImBesitz + "/" + benötigteSchlüssel);

        // Math.sqrt(d*d) is just |d|, so the chase test is a square box reaching 7 units from the
        // player on each axis, not a circle. Example: a zombie 5 right and 6 above the player
        // chases, while one 8 right and 0 above wanders.
        double deltaXzombie0 = zombie[0].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie0 = zombie[0].nenneMittelpunktY() - spieler.nenneMittelpunktY();

        if(Math.sqrt(deltaXzombie0*deltaXzombie0) <= 7 && Math.sqrt(deltaYzombie0*deltaYzombie0) <= 7){
            spielerFolgen(zombie[0]);
        }
        else {
            zufälligHerumlaufen(zombie[0]);
        }
        // The same test repeats for indices 0 to 14; any index used here must stay below
        // zombie.length, which is 15.
        double deltaXzombie1 = zombie[1].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie1 = zombie[1].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie1*deltaXzombie1) <= 7 && Math.sqrt(deltaYzombie1*deltaYzombie1) <= 7){
            spielerFolgen(zombie[1]);
        }
        else {
            zufälligHerumlaufen(zombie[1]);
        }

        double deltaXzombie2 = zombie[2].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie2 = zombie[2].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie2*deltaXzombie2) <= 7 && Math.sqrt(deltaYzombie2*deltaYzombie2) <= 7){
            spielerFolgen(zombie[2]);
        }
        else {
            zufälligHerumlaufen(zombie[2]);
        }

        double deltaXzombie3 = zombie[3].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie3 = zombie[3].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie3*deltaXzombie3) <= 7 && Math.sqrt(deltaYzombie3*deltaYzombie3) <= 7){
            spielerFolgen(zombie[3]);
        }
        else {
            zufälligHerumlaufen(zombie[3]);
        }

        double deltaXzombie4 = zombie[4].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie4 = zombie[4].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie4*deltaXzombie4) <= 7 && Math.sqrt(deltaYzombie4*deltaYzombie4) <= 7){
            spielerFolgen(zombie[4]);
        }
        else {
            zufälligHerumlaufen(zombie[4]);
        }

        double deltaXzombie5 = zombie[5].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie5 = zombie[5].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie5*deltaXzombie5) <= 7 && Math.sqrt(deltaYzombie5*deltaYzombie5) <= 7){
            spielerFolgen(zombie[5]);
        }
        else {
            zufälligHerumlaufen(zombie[5]);
        }

        double deltaXzombie6 = zombie[6].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie6 = zombie[6].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie6*deltaXzombie6) <= 7 && Math.sqrt(deltaYzombie6*deltaYzombie6) <= 7){
            spielerFolgen(zombie[6]);
        }
        else {
            zufälligHerumlaufen(zombie[6]);
        }

        double deltaXzombie7 = zombie[7].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie7 = zombie[7].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie7*deltaXzombie7) <= 7 && Math.sqrt(deltaYzombie7*deltaYzombie7) <= 7){
            spielerFolgen(zombie[7]);
        }
        else {
            zufälligHerumlaufen(zombie[7]);
        }

        double deltaXzombie8 = zombie[8].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie8 = zombie[8].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie8*deltaXzombie8) <= 7 && Math.sqrt(deltaYzombie8*deltaYzombie8) <= 7){
            spielerFolgen(zombie[8]);
        }
        else {
            zufälligHerumlaufen(zombie[8]);
        }

        double deltaXzombie9 = zombie[9].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie9 = zombie[9].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie9*deltaXzombie9) <= 7 && Math.sqrt(deltaYzombie9*deltaYzombie9) <= 7){
            spielerFolgen(zombie[9]);
        }
        else {
            zufälligHerumlaufen(zombie[9]);
        }

        double deltaXzombie10 = zombie[10].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie10 = zombie[10].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie10*deltaXzombie10) <= 7 && Math.sqrt(deltaYzombie10*deltaYzombie10) <= 7){
            spielerFolgen(zombie[10]);
        }
        else {
            zufälligHerumlaufen(zombie[10]);
        }

        double deltaXzombie11 = zombie[11].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie11 = zombie[11].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie11*deltaXzombie11) <= 7 && Math.sqrt(deltaYzombie11*deltaYzombie11) <= 7){
            spielerFolgen(zombie[11]);
        }
        else {
            zufälligHerumlaufen(zombie[11]);
        }

        double deltaXzombie12 = zombie[12].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie12 = zombie[12].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie12*deltaXzombie12) <= 7 && Math.sqrt(deltaYzombie12*deltaYzombie12) <= 7){
            spielerFolgen(zombie[12]);
        }
        else {
            zufälligHerumlaufen(zombie[12]);
        }

        double deltaXzombie13 = zombie[13].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie13 = zombie[13].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie13*deltaXzombie13) <= 7 && Math.sqrt(deltaYzombie13*deltaYzombie13) <= 7){
            spielerFolgen(zombie[13]);
        }
        else {
            zufälligHerumlaufen(zombie[13]);
        }

        double deltaXzombie14 = zombie[14].nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie14 = zombie[14].nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie14*deltaXzombie14) <= 7 && Math.sqrt(deltaYzombie14*deltaYzombie14) <= 7){
            spielerFolgen(zombie[14]);
        }
        else {
            zufälligHerumlaufen(zombie[14]);
        }
    }
    /**
     * Stops the ticker, so zombies freeze and no further collisions are checked, and rotates the
     * player by 90 to show death.
     */
    public void tod(){
        stoppeTicker();
        spieler.setzeDrehwinkel(90);
        spieler.pausiereAnimation(false);
        berührt = true;
        tod = true;
        // Timer(true) runs on a daemon thread, so todbild is called from that timer thread 1500 ms
        // later, not from the game's own callbacks.
        new Timer(true).schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        todbild();
                    }
                },
                1500
        );
    }
    public void todbild(){
        // Places the death image on the player and the restart hint 7 units lower on Y.
        todesbild.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY());
        reset.setzeMittelpunkt(spieler.nenneMittelpunktX(),spieler.nenneMittelpunktY() - 7);
    }
    /**
     * Moves the enemy 0.3 along the axis with the larger gap toward the player, animated over 0.1.
     * Example: deltaX 4 and deltaY -2 give a move to x - 0.3, facing left (false).
     */
    public void spielerFolgen(FIGUR gegner){
        double deltaX = gegner.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaY = gegner.nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if(!gegner.beruehrt(spieler)){
            // If |deltaX| equals |deltaY|, the Y branch runs. If both gaps are 0, neither move
            // happens.
            if (Math.sqrt(deltaX*deltaX) > Math.sqrt(deltaY*deltaY)) {
                if (deltaX != 0) {
                    if (deltaX > 0) {
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() - 0.3, gegner.nenneMittelpunktY(), false);
                        // spiegelnHorizontal(true) faces right here, matching the player's D key
                        // handling.
                        gegner.spiegelnHorizontal(false);
                    } else {
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() + 0.3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(true);
                    }
                }
            }
            else {
                if (deltaY != 0) {
                    if (deltaY > 0) {
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() - 0.3, false);
                    } else {
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() + 0.3, false);
                    }
                }
            }
        }
    }
    /**
     * Makes a random roll against 20 for each direction. Every else-if calls zufallsGanzzahlVonBis
     * again, so a later direction is tried only when the earlier rolls missed.
     */
    public void zufälligHerumlaufen(FIGUR gegner){
        if(!gegner.beruehrt(spieler)){
            // When no roll returns 20, the shared flags keep their values and the zombie keeps its
            // last heading. A change picked here also steers every zombie that wanders after it.
            if(zufallsGanzzahlVonBis(0,20) == 20){
                gegner.spiegelnHorizontal(true);
                läuftNachRechts = true;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = false;
            }
            else if(zufallsGanzzahlVonBis(0,20) == 20){
                gegner.spiegelnHorizontal(false);
                läuftNachRechts = false;
                läuftNachLinks = true;
                läuftNachOben = false;
                läuftNachUnten = false;
            }
            else if(zufallsGanzzahlVonBis(0,20) == 20){
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = true;
                läuftNachUnten = false;
            }
            else if(zufallsGanzzahlVonBis(0,20) == 20){
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = true;
            }
        }

        // Movement happens only without contact, so a touching zombie stays in place while tick
        // handles the death.
        if(!gegner.beruehrt(spieler)){
            if(läuftNachRechts){
                gegner.animiereGerade(0.1,gegner.nenneMittelpunktX() + 0.3, gegner.nenneMittelpunktY(), false);
            }
            else if(läuftNachLinks){
                gegner.animiereGerade(0.1,gegner.nenneMittelpunktX() - 0.3, gegner.nenneMittelpunktY(), false);
            }
            else if(läuftNachOben){
                // Up means +Y, the same as the W key for the player.
                gegner.animiereGerade(0.1,gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() + 0.3, false);
            }
            else if(läuftNachUnten){
                gegner.animiereGerade(0.1,gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() - 0.3, false);
            }
        }
    }

    public void tasteReagieren(int taste){
        // L restarts from LEVEL_1 only after death.
        if(taste == KeyEvent.VK_L && tod){
            // Clearing tod before building LEVEL_1 means a second L press does nothing here.
            tod = false;
            new LEVEL_1();
        }
	}

	/**
	 * Runs every frame with 0.1 units per key per frame; D and A move on X, W and S move
	 * on Y. berührt blocks all movement after death or after using the trapdoor.
	 */
	public void bildAktualisierungReagieren(double s){
        // Holding both D and A cancels the movement, but A runs last, so the player ends up facing
        // left (false). D plus W moves 0.1 on both axes.
        if(istTasteGedrueckt(KeyEvent.VK_D) && !berührt){
            spieler.verschiebenUm(0.1,0);
            spieler.spiegelnHorizontal(true);
        }
        if(istTasteGedrueckt(KeyEvent.VK_A) && !berührt){
            spieler.verschiebenUm(-0.1,0);
            spieler.spiegelnHorizontal(false);
        }
        if(istTasteGedrueckt(KeyEvent.VK_W) && !berührt){
            spieler.verschiebenUm(0,0.1);
        }
        if(istTasteGedrueckt(KeyEvent.VK_S) && !berührt){
            spieler.verschiebenUm(0,-0.1);
        }
        // Runs after the movement so the overlay and HUD follow the position from this frame.
        aufSpieler();
	}
    /**
     * Places the overlay and four HUD items relative to the point returned by nenneMx and nenneMy.
     * Each null check skips only its own element.
     */
    private void aufSpieler() {
        if(verdunklung != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            verdunklung.setzeMittelpunkt(spielerX, spielerY);
        }
        if(schlüsselanzahlText != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            // Offsets put the HUD 9 above the reference point: key icon at -12, count at -11, goal
            // at 0 and level name at +11 on X.
            schlüsselanzahlText.setzeMittelpunkt(spielerX - 11, spielerY + 9);
        }
        if(schlüsselanzahl != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            schlüsselanzahl.setzeMittelpunkt(spielerX - 12, spielerY + 9);
        }
        if(level != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            level.setzeMittelpunkt(spielerX + 11, spielerY + 9);
        }
        if(ziel != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            ziel.setzeMittelpunkt(spielerX , spielerY + 9);
        }
    }
}
