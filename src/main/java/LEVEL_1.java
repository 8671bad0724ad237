/*
 * Runs a randomly placed level. The constructor builds a Maze(4,4) and hands it the wall list,
 * scatters 20 mines, the key, a zombie, the trapdoor and the player over 11..49, then starts a
 * ticker with interval 0.1. tick handles deaths by mine or zombie, the key pickup and the
 * trapdoor, and drives the zombie, which chases inside a 7-unit box around the player and
 * otherwise wanders. Movement is open from the first frame and aufSpieler keeps the HUD on the
 * player. Death works as in the tutorial; L then builds a fresh LEVEL_1, and the trapdoor builds
 * LEVEL_2.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LEVEL_1 extends LEVEL {
    /**
     * Current wander heading of the zombie; at most one flag is true and it persists across ticks
     * until zufälligHerumlaufen draws another. All start false, so the zombie stands still until
     * the first draw hits.
     */
    boolean läuftNachRechts;
    boolean läuftNachLinks;
    boolean läuftNachOben;
    boolean läuftNachUnten;
    boolean tod;
    /**
     * Freezes WASD; set on death and on reaching the trapdoor.
     */
    boolean berührt;

    double spielerX;
    double spielerY;

    int schlüsselImBesitz = 0;
    int benötigteSchlüssel = 1;

    FIGUR spieler;
    FIGUR schlüssel;
    FIGUR falltür;
    FIGUR minen[];
    FIGUR Test1;
    FIGUR Test2;
    FIGUR zombie;
    FIGUR todesbild;
    FIGUR verdunklung;
    FIGUR schlüsselanzahl;

    /**
     * Handed to Labyrinth.paint; not otherwise read in this class.
     */
    List<FIGUR> wand;

    TEXT schlüsselanzahlText;
    TEXT ziel;
    TEXT level;
    TEXT reset;

    String zielText = "Entkomme den Labyrinth";
    String levelText = "Level 1";

    Maze Labyrinth;

    public LEVEL_1(){
        wand = new ArrayList<>();

        Labyrinth = new Maze(4,4);

        // ************ Minen bauen ************
        minen = new FIGUR[20];

        // Mines, key, zombie, door and player are each placed independently between 11 and 49, so
        // any two of them may share a spot, but the player is drawn again off mines and the zombie.
        for( int i = 0; i < minen.length; i++ ){
            minen[i] = new FIGUR( "blinken", "Mine.gif" );
            minen[i].skaliere( 3.0 );
            minen[i].setzeMittelpunkt(zufallsGanzzahlVonBis(11,49), zufallsGanzzahlVonBis(11,49));
        }

        Labyrinth.paint(wand);

        // ************ Schlüssel bauen ************
        schlüssel = new FIGUR("Schlüssel.png");
        schlüssel.setzeMittelpunkt(zufallsGanzzahlVonBis(11,49), zufallsGanzzahlVonBis(11,49));

        // ************ Zombie bauen ************
        zombie = new FIGUR("Zombie.png");
        zombie.setzeMittelpunkt(zufallsGanzzahlVonBis(11,49), zufallsGanzzahlVonBis(11,49));
        zombie.macheAktiv();
        zombie.skaliere(3.0);

        // ************ Falltür bauen ************
        falltür = new FIGUR("Falltür.png");
        falltür.setzeMittelpunkt(zufallsGanzzahlVonBis(11,49), zufallsGanzzahlVonBis(11,49));
        falltür.skaliere( 2.0 );

        // ************ Spieler bauen ************
        spieler = new FIGUR( "spieler", "Spieler.gif" );
        spieler.setzeMittelpunkt( zufallsGanzzahlVonBis(11,49), zufallsGanzzahlVonBis(11,49) );
        spieler.skaliere( 3.0 ) ;
        setzeKamerafokus( spieler );
        spieler.setzeAnimationsgeschwindigkeit( "spieler", 0.45 );
        spieler.macheAktiv();
        // Called only after the zombie and all mines exist, since it is given both; 49 matches the
        // upper bound of the spawn range.
        spielerFreiSetzen(spieler, 49, minen, zombie);
        setzeSchwerkraft( 0.0 );
        // **************************************

        verdunklung = new FIGUR("Verdunklung.png");
        // Parked off-screen until the first frame's aufSpieler moves it onto the player.
        verdunklung.setzeMittelpunkt(-100, -100);

        schlüsselanzahl = new FIGUR("Schlüssel.png");
        schlüsselanzahl.setzeMittelpunkt(0, 0);
        schlüsselanzahl.skaliere( 0.9 );

        schlüsselanzahlText = new TEXT( 0, 0, 1, "a" );

        ziel = new TEXT( 0, 0, 1, "Ziel: " + zielText );

        level = new TEXT(0, 0, 1, levelText);

        todesbild = new FIGUR("Tot.png");
        todesbild.setzeMittelpunkt(-1000, 10000);

        // Kept far away until todbild moves the hint onto the player.
        reset = new TEXT(-1000, -1000, 1, "Drücke L um neu zu starten");

        berührt = false;
        tod = false;

        starteTickerNeu( 0.1 );
    }

    @Override
    public void tick(){

        // The !tod checks make tod run once even when several mines, or a mine and the zombie, are
        // touched in the same tick.
        for( int i = 0; i < minen.length; i++ ) {
            if (spieler.beruehrt(minen[i]) && !tod) {
                minen[i].setzeMittelpunkt(70000, 70000);
                tod();
            }
        }

        if(spieler.beruehrt(zombie) && !tod){
            tod();
        }

        // Unlike the tutorial, the goal text is not changed; the key is moved out of reach so it
        // counts once.
        if(spieler.beruehrt(schlüssel)){
            schlüsselImBesitz++;
            schlüssel.verschiebenUm(1000,1000);
        }

        // Needs one key; stopping the ticker and setting berührt halt this level before LEVEL_2 is
        // constructed, and the player is moved off the door.
        if(spieler.beruehrt(falltür) && schlüsselImBesitz >= benötigteSchlüssel && !tod){
            stoppeTicker();
            setzeKamerafokus(falltür);
            spieler.verschiebenUm(500,500);
            berührt = true;
            new LEVEL_2();
        }

        // Deltas are zombie minus player, so a positive deltaX means the zombie is on the player's
        // right.
        double deltaXzombie = zombie.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie = zombie.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        // Zombie verfolgt den Spieler nur in dessen Nähe
        if( ( Math.sqrt( deltaXzombie * deltaXzombie ) ) <= 7 && ( Math.sqrt (deltaYzombie * deltaYzombie) ) <= 7 ){
            spielerFolgen( zombie );
        } else {
            zufälligHerumlaufen( zombie );
        }

        schlüsselanzahlText.setzeInhalt( schlüsselImBesitz + "/" + benötigteSchlüssel);
    }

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
        todesbild.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY());
        reset.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY() - 7);
    }

    /**
     * Issues one 0.3 step per tick along the axis where the enemy is farther from the player,
     * through animiereGerade with 0.1 as first argument. Example: zombie (20,15), player (17,14)
     * gives deltaX=3, deltaY=1, so the target is (19.7,15) and the sprite is unmirrored. When
     * |deltaX| equals |deltaY| the vertical branch is taken; with both zero nothing moves.
     */
    public void spielerFolgen( FIGUR gegner ){
        double deltaX = gegner.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaY = gegner.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        // No step is issued while touching; tick has already checked zombie contact earlier in the
        // same call.
        if (!gegner.beruehrt(spieler)) {
            if (Math.sqrt(deltaX * deltaX) > Math.sqrt(deltaY * deltaY)) {
                if (deltaX != 0) {
                    if (deltaX > 0) {
                        gegner.animiereGerade(0.1, (gegner.nenneMittelpunktX() - 0.3), (gegner.nenneMittelpunktY()), false);
                        gegner.spiegelnHorizontal(false);
                    } else {
                        gegner.animiereGerade(0.1, (gegner.nenneMittelpunktX() + 0.3), (gegner.nenneMittelpunktY()), false);
                        gegner.spiegelnHorizontal(true);
                    }
                }
            } else {
                if (deltaY != 0) {
                    if (deltaY > 0) {
                        gegner.animiereGerade(0.1, (gegner.nenneMittelpunktX()), (gegner.nenneMittelpunktY() - 0.3), false);
                    } else {
                        gegner.animiereGerade(0.1, (gegner.nenneMittelpunktX()), (gegner.nenneMittelpunktY() + 0.3), false);
                    }
                }
            }
        }
    }

    /**
     * Each else-if draws a fresh number, so a direction is tried only after every earlier draw
     * missed, which makes right the likeliest pick. If no draw hits 20, the flags stay as they
     * were and the zombie keeps its previous heading.
     */
    public void zufälligHerumlaufen( FIGUR gegner ){
        if(!gegner.beruehrt(spieler)) {
            if( zufallsGanzzahlVonBis(0, 20) == 20 ){
                gegner.spiegelnHorizontal(true);
                läuftNachRechts = true;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = false;
            } else if( zufallsGanzzahlVonBis(0, 20) == 20 ){
                gegner.spiegelnHorizontal(false);
                läuftNachRechts = false;
                läuftNachLinks = true;
                läuftNachOben = false;
                läuftNachUnten = false;
            } else if ( zufallsGanzzahlVonBis(0, 20) == 20 ){
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = true;
                läuftNachUnten = false;
            } else if ( zufallsGanzzahlVonBis(0, 20) == 20 ){
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = true;
            }
        }
        // Moves 0.3 per tick along the stored heading; the mirroring set above matches the
        // player's, right mirrored and left not.
        if(!gegner.beruehrt(spieler)) {
            if (läuftNachRechts) {
                gegner.animiereGerade(0.1, (gegner.nenneMittelpunktX() + 0.3), (gegner.nenneMittelpunktY()), false);
            } else if (läuftNachLinks) {
                gegner.animiereGerade(0.1, (gegner.nenneMittelpunktX() - 0.3), (gegner.nenneMittelpunktY()), false);
            } else if (läuftNachOben) {
                gegner.animiereGerade(0.1, (gegner.nenneMittelpunktX()), (gegner.nenneMittelpunktY() + 0.3), false);
            } else if (läuftNachUnten) {
                gegner.animiereGerade(0.1, (gegner.nenneMittelpunktX()), (gegner.nenneMittelpunktY() - 0.3), false);
            }
        }
    }

    @Override
    public void tasteReagieren(int taste) {
        // L: Level nach dem Tod neu starten
        if(taste == KeyEvent.VK_L && tod){
            // L is honoured only after death. It builds a fresh level with a new random layout.
            tod = false;
            new LEVEL_1();
        }
    }

    /**
     * Same 0.1 step per frame and key as the tutorial, but without a start gate, so the player can
     * move from the first frame until berührt is set.
     */
    @Override
    public void bildAktualisierungReagieren(double zeit) {
        // D
        if(istTasteGedrueckt( KeyEvent.VK_D ) && !berührt){
            spieler.verschiebenUm(0.1, 0);
            spieler.spiegelnHorizontal(true);
        }
        // A
        if(istTasteGedrueckt( KeyEvent.VK_A ) &&  !berührt){
            spieler.verschiebenUm(-0.1, 0);
            spieler.spiegelnHorizontal(false);
        }
        // W
        if(istTasteGedrueckt( KeyEvent.VK_W ) &&  !berührt){
            spieler.verschiebenUm(0, 0.1);
        }
        // S
        if(istTasteGedrueckt( KeyEvent.VK_S ) &&  !berührt){
            spieler.verschiebenUm(0, -0.1);
        }
        aufSpieler();
    }

    private void aufSpieler() {
        // There is no start1 gate here, so darkening, counter, goal and level text follow from the
        // first frame; the level name sits at +11 instead of the tutorial's +12.
        if (verdunklung != null && spieler != null) {
            spielerX = spieler.nenneMx();
            spielerY = spieler.nenneMy();
            verdunklung.setzeMittelpunkt(spielerX, spielerY);
        }

        if (schlüsselanzahlText != null && spieler != null) {
            spielerX = spieler.nenneMx();
            spielerY = spieler.nenneMy();
            schlüsselanzahlText.setzeMittelpunkt(spielerX - 11, spielerY + 9);
        }
        if (schlüsselanzahl != null && spieler != null) {
            spielerX = spieler.nenneMx();
            spielerY = spieler.nenneMy();
            schlüsselanzahl.setzeMittelpunkt(spielerX - 12, spielerY + 9);
        }
        if (ziel != null && spieler != null) {
            spielerX = spieler.nenneMx();
            spielerY = spieler.nenneMy();
            ziel.setzeMittelpunkt(spielerX, spielerY + 9);
        }
        if (level != null && spieler != null) {
            spielerX = spieler.nenneMx();
            spielerY = spieler.nenneMy();
            level.setzeMittelpunkt(spielerX + 11, spielerY + 9);
        }
    }
}
