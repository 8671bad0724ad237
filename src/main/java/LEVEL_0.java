/*
 * Runs the tutorial maze. The constructor lays out two wall rectangles, five fixed mines, a key, a
 * trapdoor, the player and a HUD, then starts a ticker with interval 0.1. tick checks the player
 * against the mines, the key and the trapdoor, while the frame callback moves the player and calls
 * aufSpieler to pin the HUD around him. Movement stays locked until M sets start; 8000 ms later a
 * timer sets start1 and moves the player to the mined rectangle. A death through tod freezes input
 * via berührt and shows the death picture after 1500 ms, and L, P and the trapdoor all construct
 * LEVEL_1.
 */
import java.awt.event.KeyEvent;
import java.util.Timer;
import java.util.TimerTask;

public class LEVEL_0 extends SPIEL {

    /**
     * Set once the player has died; it blocks further mine hits and is the only condition under
     * which L restarts.
     */
    boolean tod;
    /**
     * Freezes WASD movement; set both on death and on reaching the trapdoor.
     */
    boolean berührt;
    /**
     * Gates movement and also keeps a second M press from replaying the audio and starting another
     * timer.
     */
    boolean start;
    boolean start1;

    /**
     * Scratch copies of the player's midpoint, overwritten by every block of aufSpieler.
     */
    double spielerX;
    double spielerY;

    /**
     * The trapdoor opens once schlüsselImBesitz reaches benötigteSchlüssel, so one key suffices
     * here.
     */
    int schlüsselImBesitz = 0;
    int benötigteSchlüssel = 1;

    FIGUR spieler;
    FIGUR schlüssel;
    FIGUR falltür;
    FIGUR minen[];
    FIGUR todesbild;
    FIGUR verdunklung;
    FIGUR schlüsselanzahl;

    FIGUR wand1[];
    FIGUR wand2[];
    FIGUR wand3[];
    FIGUR wand4[];
    FIGUR wand5[];
    FIGUR wand6[];
    FIGUR wand7[];
    FIGUR wand8[];

    TEXT schlüsselanzahlText;
    TEXT ziel;
    TEXT skip;
    TEXT starttext;
    TEXT level;
    TEXT reset;

    String zielText = "Sammel den Schlüssel ein";
    String levelText = "Tutorial";

    AUDIO todAudio;

    public static void main(String[] args) {
        new LEVEL_0();
    }

    public LEVEL_0(){
        super(800,600);

        // ************ Wand bauen ************
        wand1 = new FIGUR[20];

        // wand1 to wand4 close the rectangle from (0,0) to (20,15) that holds the mines, key and
        // trapdoor; e.g. wand1 runs along y=0 for x=0..19 and wand3 along y=15 for x=0..20,
        // closing the corner (20,15).
        for( int i = 0; i < wand1.length; i++){
            wand1[i] = new FIGUR( "wand.png" );
            wand1[i].skaliere( 3.0 );
            wand1[i].setzeMittelpunkt( i, 0 );
            wand1[i].machePassiv();
            wand1[i].skaliere(0.33);
        }

        wand2 = new FIGUR[15];

        for( int i = 0; i < wand2.length; i++){
            wand2[i] = new FIGUR( "wand.png" );
            wand2[i].skaliere( 3.0 );
            wand2[i].setzeMittelpunkt( 0, i );
            wand2[i].machePassiv();
            wand2[i].skaliere(0.33);
        }

        wand3 = new FIGUR[21];

        for( int i = 0; i < wand3.length; i++){
            wand3[i] = new FIGUR( "wand.png" );
            wand3[i].skaliere( 3.0 );
            wand3[i].setzeMittelpunkt( i, 15 );
            wand3[i].machePassiv();
            wand3[i].skaliere(0.33);
        }

        wand4 = new FIGUR[15];

        for( int i = 0; i < wand4.length; i++){
            wand4[i] = new FIGUR( "wand.png" );
            wand4[i].skaliere( 3.0 );
            wand4[i].setzeMittelpunkt( 20, i );
            wand4[i].machePassiv();
            wand4[i].skaliere(0.33);
        }

        wand5 = new FIGUR[20];

        // wand5 to wand8 repeat the same outline shifted by 30, enclosing (30,30) to (50,45),
        // where the player waits before the start timer moves him.
        for( int i = 0; i < wand5.length; i++){
            wand5[i] = new FIGUR( "wand.png" );
            wand5[i].skaliere( 3.0 );
            wand5[i].setzeMittelpunkt( i+30, 30 );
            wand5[i].machePassiv();
            wand5[i].skaliere(0.33);
        }

        wand6 = new FIGUR[15];

        for( int i = 0; i < wand6.length; i++){
            wand6[i] = new FIGUR( "wand.png" );
            wand6[i].skaliere( 3.0 );
            wand6[i].setzeMittelpunkt( 30, i+30 );
            wand6[i].machePassiv();
            wand6[i].skaliere(0.33);
        }

        wand7 = new FIGUR[21];

        for( int i = 0; i < wand7.length; i++){
            wand7[i] = new FIGUR( "wand.png" );
            wand7[i].skaliere( 3.0 );
            wand7[i].setzeMittelpunkt( i+30, 45 );
            wand7[i].machePassiv();
            wand7[i].skaliere(0.33);
        }

        wand8 = new FIGUR[15];

        for( int i = 0; i < wand8.length; i++){
            wand8[i] = new FIGUR( "wand.png" );
            wand8[i].skaliere( 3.0 );
            wand8[i].setzeMittelpunkt( 50, i+30 );
            wand8[i].machePassiv();
            wand8[i].skaliere(0.33);
        }

        // ************ Minen bauen ************
        minen = new FIGUR[5];

        for( int i = 0; i < minen.length; i++ ){
            minen[i] = new FIGUR( "blinken", "Mine.gif" );
            minen[i].skaliere( 3.0 );
        }

        // All five spots lie within the first rectangle's bounds, two of them right next to the
        // key at (10,1) and the trapdoor at (10,10).
        minen[0].setzeMittelpunkt(5,5);
        minen[1].setzeMittelpunkt(4,0);
        minen[2].setzeMittelpunkt(9,9);
        minen[3].setzeMittelpunkt(11,1);
        minen[4].setzeMittelpunkt(12,4);

        // ************ Schlüssel bauen ************
        schlüssel = new FIGUR("Schlüssel.png");
        schlüssel.setzeMittelpunkt(10,1);

        // ************ Falltür bauen ************
        falltür = new FIGUR("Falltür.png");
        falltür.setzeMittelpunkt(10,10);
        falltür.skaliere( 2.0 );

        // ************ Spieler bauen ************
        spieler = new FIGUR( "spieler", "Spieler.gif" );
        // The player starts on the line of wand6 in the second rectangle, away from every mine
        // until the start timer moves him.
        spieler.setzeMittelpunkt( 30, 31 );
        spieler.skaliere( 3.0 ) ;
        setzeKamerafokus( spieler );
        spieler.setzeAnimationsgeschwindigkeit( "spieler", 0.45 );
        spieler.macheAktiv();
        setzeSchwerkraft( 0.0 );
        // **************************************

        // ************ Text bauen ************
        verdunklung = new FIGUR("Verdunklung.png");
        // Parked off-screen; aufSpieler only brings the darkening over the player once start1 is
        // set.
        verdunklung.setzeMittelpunkt(-100, -100);

        schlüsselanzahl = new FIGUR("Schlüssel.png");
        schlüsselanzahl.setzeMittelpunkt(0, 0);
        schlüsselanzahl.skaliere( 0.9 );

        schlüsselanzahlText = new TEXT( 0, 0, 1, "a" );

        ziel = new TEXT( 0, 0, 1, "Ziel: " + zielText );

        skip = new TEXT( 0, 0, 1, "Zum überspringen P drücken" );

        level = new TEXT(0, 0, 1, levelText);

        todesbild = new FIGUR("Tot.png");
        // The death picture and the reset hint stay far away until todbild moves them onto the
        // player.
        todesbild.setzeMittelpunkt(-1000, 10000);

        reset = new TEXT(-100, -100, 1, "Drücke L um neu zu starten");

        // Fixed at (30,25) near the waiting area instead of following the player; M or P removes
        // it.
        starttext = new TEXT(30, 25, 1, "Zum starten M drücken");

        berührt = false;
        tod = false;
        start = false;
        start1 = false;

        starteTickerNeu(0.1);
    }

    @Override
    public void tick(){

        // If two mines are touched in one tick, the first call to tod sets tod and the !tod check
        // skips the rest, so tod runs once; the hit mine is moved far away so it cannot trigger
        // again.
        for( int i = 0; i < minen.length; i++ ) {
            if (spieler.beruehrt(minen[i]) && !tod) {
                minen[i].setzeMittelpunkt(70000, 70000);
                tod();
            }
        }

        // Shifting the key by (1000,1000) takes it out of reach, so the count rises once; the goal
        // text then points to the trapdoor.
        if(spieler.beruehrt(schlüssel)){
            schlüsselImBesitz++;
            schlüssel.verschiebenUm(1000,1000);
            zielText = "Verlasse das Labyrinth durch die Falltür";
            ziel.setzeInhalt("Ziel: " + zielText);
        }

        // Example: with 0 keys, 0 >= 1 fails and the trapdoor is ignored; after the pickup 1 >= 1
        // passes. Stopping the ticker and setting berührt halt collision checks and movement here
        // before LEVEL_1 is constructed.
        if(spieler.beruehrt(falltür) && schlüsselImBesitz >= benötigteSchlüssel && !tod){
            stoppeTicker();
            setzeKamerafokus(falltür);
            spieler.verschiebenUm(500,500);
            berührt = true;
            new LEVEL_1();
        }

        // Refreshed every tick, e.g. "0/1" before and "1/1" after the pickup.
        schlüsselanzahlText.setzeInhalt( schlüsselImBesitz + "/" + benötigteSchlüssel);
    }

    /**
     * Stopping the ticker ends collision checks, berührt blocks movement, and tod enables the L
     * key. The death picture is delayed 1500 ms on a daemon java.util.Timer, so todbild runs on
     * that timer's thread.
     */
    public void tod(){
        stoppeTicker();
        spieler.setzeDrehwinkel(90);
        spieler.pausiereAnimation(true);

        berührt = true;
        tod = true;

        Timer todbild = new Timer(true);
        todbild.schedule(new TimerTask() {
            @Override
            public void run() {
                todbild();
            }
        }, 1500);
    }

    public void todbild(){
        // Positions are read when the timer fires; movement is frozen by then, so they match where
        // the player died. The reset hint sits 7 units in the direction S moves.
        todesbild.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY());
        reset.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY() - 7);
    }

    @Override
    public void tasteReagieren(int taste) {
        // P: Tutorial überspringen
        if(taste == KeyEvent.VK_P){
            // P is checked by no flag, so it builds LEVEL_1 before start, during play and after
            // death alike.
            starttext.entfernen();
            new LEVEL_1();
        }
        // M: Tutorial starten
        if(taste == KeyEvent.VK_M && !start){
            // start unlocks movement right away. After 8000 ms start1 lets the remaining HUD
            // follow the player, who is moved to (0,1).
            start = true;
            todAudio = new AUDIO("todAudio.mp3");
            todAudio.starteAbspielen();
            starttext.entfernen();
            // A daemon timer, so the pending callback does not keep the JVM alive; it runs on the
            // timer's own thread.
            Timer startTimer = new Timer(true);
            startTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    start1 = true;
                    spieler.setzeMittelpunkt(0,1);
                }
            }, 8000);
        }
        // L: Level nach dem Tod neu starten
        if(taste == KeyEvent.VK_L && tod){
            // Restarting leads into LEVEL_1, not back into the tutorial.
            tod = false;
            new LEVEL_1();
        }
    }

    /**
     * Runs every frame and moves 0.1 per frame per key held, so speed depends on frame rate.
     * Moving right mirrors the sprite.
     */
    @Override
    public void bildAktualisierungReagieren(double zeit) {
        // D
        if(istTasteGedrueckt( KeyEvent.VK_D ) && !berührt && start){
            // Keys are tested one by one: W plus D moves 0.1 on both axes, about 0.14 diagonally,
            // and A plus D cancel out while the sprite ends unmirrored because A is checked after
            // D.
            spieler.verschiebenUm(0.1, 0);
            spieler.spiegelnHorizontal(true);
        }
        // A
        if(istTasteGedrueckt( KeyEvent.VK_A ) &&  !berührt && start){
            spieler.verschiebenUm(-0.1, 0);
            spieler.spiegelnHorizontal(false);
        }
        // W
        if(istTasteGedrueckt( KeyEvent.VK_W ) &&  !berührt && start){
            spieler.verschiebenUm(0, 0.1);
        }
        // S
        if(istTasteGedrueckt( KeyEvent.VK_S ) &&  !berührt && start){
            spieler.verschiebenUm(0, -0.1);
        }
        aufSpieler();
    }

    private void aufSpieler() {
        // Fields stay null until the constructor reaches their assignment, so each block checks
        // them first. Darkening, key counter and goal wait for start1; skip and level follow from
        // the first frame.
        if (verdunklung != null && spieler != null && start1) {
            spielerX = spieler.nenneMx();
            spielerY = spieler.nenneMy();
            verdunklung.setzeMittelpunkt(spielerX, spielerY);
        }

        if (schlüsselanzahlText != null && spieler != null && start1) {
            spielerX = spieler.nenneMx();
            spielerY = spieler.nenneMy();
            // Offsets put the counter text at -11 beside its icon at -12, the goal centred 9
            // above, the level name at +12 and the skip hint 9 below.
            schlüsselanzahlText.setzeMittelpunkt(spielerX - 11, spielerY + 9);
        }
        if (schlüsselanzahl != null && spieler != null && start1) {
            spielerX = spieler.nenneMx();
            spielerY = spieler.nenneMy();
            schlüsselanzahl.setzeMittelpunkt(spielerX - 12, spielerY + 9);
        }
        if (ziel != null && spieler != null && start1) {
            spielerX = spieler.nenneMx();
            spielerY = spieler.nenneMy();
            ziel.setzeMittelpunkt(spielerX, spielerY + 9);
        }
        if (skip != null && spieler != null) {
            spielerX = spieler.nenneMx();
            spielerY = spieler.nenneMy();
            skip.setzeMittelpunkt(spielerX, spielerY - 9);
        }
        if (level != null && spieler != null) {
            spielerX = spieler.nenneMx();
            spielerY = spieler.nenneMy();
            level.setzeMittelpunkt(spielerX + 12, spielerY + 9);
        }
    }
}
