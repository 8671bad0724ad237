/*
 * Runs a maze level in which the player walks with W, A, S, D, picks up a key and reaches a
 * trapdoor, while mines, a chasing ghost, a zombie and two shooting ghosts end the run on contact.
 * The constructor places every figure at random coordinates drawn between 11 and 99 and starts the
 * ticker. tick checks contacts, moves the enemies, fires and retires projectiles through tick
 * counters, and refreshes the key count. bildAktualisierungReagieren moves the player and keeps
 * the overlay and texts on it. Death stops the ticker and moves the death image into place 1.5
 * seconds later, after which L opens LEVEL_1; the trapdoor with enough keys opens LEVEL_7.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LEVEL_6 extends LEVEL{

    /**
     * Raised in tick on each key contact and compared with benötigteSchlüssel to unlock the
     * trapdoor.
     */
    int schlüsselImBesitz = 0;
    /**
     * With one key needed, the display written at the end of tick reads "0/1", then "1/1".
     */
    int benötigteSchlüssel = 1;


    FIGUR spieler;
    FIGUR schlüssel;
    FIGUR falltür;

    /**
     * A touched mine is moved far away before tod runs, so it cannot be hit again.
     */
    FIGUR[] minen;
    FIGUR geist;
    FIGUR zauberGeist;
    FIGUR plageGeist;
    FIGUR zombie;
    FIGUR geschoss;
    /**
     * The four shots are fired together and parked together, so they share one flag and one
     * counter.
     */
    FIGUR[] plageGeschoss;

    FIGUR todesbild;

    FIGUR verdunklung;


    FIGUR schlüsselanzahl;


    List<FIGUR> wand = new ArrayList<>();

    Maze Labyrinth;


    TEXT schlüsselanzahlText;
    TEXT ziel;
    TEXT level;
    TEXT reset;


    String levelText = "Level 6";
    String zielText = "Entkomme den Labyrinth";


    /**
     * Direction kept between calls of zufälligHerumlaufen, so a wanderer keeps going until a new
     * draw picks another way; while all are false it stands still. Every figure passed in shares
     * these fields, here only the zombie.
     */
    boolean läuftNachRechts;
    boolean läuftNachLinks;
    boolean läuftNachOben;
    boolean läuftNachUnten;



    /**
     * Blocks a new fireball until geschossAufhören clears it.
     */
    boolean geschossExistiert;
    boolean plageExistiert;

    /**
     * Set only by tod; keeps later hits from calling tod again and enables restart with L.
     */
    boolean tod;

    /**
     * Set on death and on reaching the trapdoor; it freezes player steering and stops both ghosts
     * from firing.
     */
    boolean berührt;


    /**
     * Taken from the player's position at the moment of firing, not updated afterwards.
     */
    double geschossEndeX;
    double geschossEndeY;


    /**
     * aufSpieler declares locals of the same names that hide these fields.
     */
    double spielerX;
    double spielerY;



    double plageStartX;
    double plageStartY;


    /**
     * Ticks since the last shot; the start value 2000 and the value 10000 set on retirement are
     * not 10, so nothing is parked until a shot resets the counter to 0.
     */
    int geschossEnde;
    int plageEnde;






    public LEVEL_6() {


        Labyrinth = new Maze(9, 9);


        minen = new FIGUR[60];
        for (int i = 0; i < minen.length; i++){
            minen[i] = new FIGUR("blinken", "Mine.gif");
            minen[i].skaliere(3);
            // Mine positions are not checked against each other or the walls here;
            // spielerFreiSetzen later receives the mines, geist and zombie.
            minen[i].setzeMittelpunkt(zufallsGanzzahlVonBis(11,99),zufallsGanzzahlVonBis(11,99));
        }


        plageGeschoss = new FIGUR[4];
        for (int i = 0; i < plageGeschoss.length; i++){
            plageGeschoss[i] = new FIGUR("PlageGeschoss.png");
            // Shots wait off the field until plageGeist fires.
            plageGeschoss[i].setzeMittelpunkt(1000,1000);
        }


        Labyrinth.paint(wand);

        // Starts at 2000 so plageAufhören, which acts only on exactly 10, stays idle before the
        // first shot.
        plageEnde = 2000;

        schlüssel = new FIGUR("Schlüssel.png");
        schlüssel.setzeMittelpunkt(zufallsGanzzahlVonBis(11,99),zufallsGanzzahlVonBis(11,99));

        geist = new FIGUR("geistern","Ghosts.png",2,1);
        geist.setzeMittelpunkt(zufallsGanzzahlVonBis(11,99),zufallsGanzzahlVonBis(11,99));
        geist.skaliere(2);

        zauberGeist = new FIGUR("ZauberGeist.png");
        zauberGeist.setzeMittelpunkt(zufallsGanzzahlVonBis(11,99),zufallsGanzzahlVonBis(11,99));
        zauberGeist.skaliere(2);

        plageGeist = new FIGUR("PlageGeist.png");
        plageGeist.setzeMittelpunkt(zufallsGanzzahlVonBis(11,99),zufallsGanzzahlVonBis(11,99));
        plageGeist.skaliere(0.05);

        zombie = new FIGUR("Zombie.png");
        zombie.setzeMittelpunkt(zufallsGanzzahlVonBis(11,99),zufallsGanzzahlVonBis(11,99));
        zombie.macheAktiv();
        zombie.skaliere(3);

        falltür = new FIGUR("Falltür.png");
        falltür.setzeMittelpunkt(zufallsGanzzahlVonBis(11,99),zufallsGanzzahlVonBis(11,99));
        falltür.skaliere(2);


        spieler = new FIGUR("spieler","Spieler.gif");
        spieler.setzeMittelpunkt(zufallsGanzzahlVonBis(11,99),zufallsGanzzahlVonBis(11,99));
        spieler.skaliere(3);
        setzeKamerafokus(spieler);
        spieler.setzeAnimationsgeschwindigkeit("spieler",0.45);
        spieler.macheAktiv();
        // Called after the player and every figure it receives have their positions.
        spielerFreiSetzen(spieler, 99, minen, geist, zombie);


        geschoss = new FIGUR("feuerball","Feuerball.gif");
        geschoss.setzeMittelpunkt(10000, 1000);
        geschoss.setzeEbene(0);
        // Keeps geschossAufhören idle until the first shot resets the counter.
        geschossEnde = 2000;

        // Zero gravity, so figures move only by the code's own steps.
        setzeSchwerkraft(0);


        verdunklung = new FIGUR("Verdunklung.png");
        verdunklung.setzeMittelpunkt(-100, -100);


        schlüsselanzahl = new FIGUR("Schlüssel.png");
        schlüsselanzahl.setzeMittelpunkt(0,0);
        schlüsselanzahl.skaliere(0.9);

        // The placeholder "a" is replaced by the key count on the first tick.
        schlüsselanzahlText = new TEXT(0,0,1,"a");
        level = new TEXT(0,0,1,levelText);
        ziel = new TEXT(0,0,1,"Ziel: "+zielText);


        todesbild = new FIGUR("Tot.png");
        // Death image and restart hint start far outside; todbild moves them to the player.
        todesbild.setzeMittelpunkt(-1000, 10000);
        reset = new TEXT(-1000,-1000,1,"Drücke L um neu zu starten");


        berührt = false;
        tod = false;

        geschossExistiert = false;
        plageExistiert = false;

        // Started last, after every figure and text that tick reads exists.
        starteTickerNeu(0.1);




    }



    /**
     * Contacts are checked first, so a death or exit stops the ticker before enemies move; the
     * rest of this call still runs.
     */
    public void tick(){




        for (int i = 0; i < minen.length; i++) {
            // The !tod guard keeps a second mine in the same step from calling tod again.
            if (spieler.beruehrt(minen[i]) && !tod){
                minen[i].setzeMittelpunkt(70000, 70000);
                tod();
            }
        }


        if (spieler.beruehrt(geist) && !tod){
            tod();
        }

        if (spieler.beruehrt(zombie) && !tod){
            tod();
        }

        if (spieler.beruehrt(geschoss) && !tod){
            tod();
        }

        for (int i = 0; i < plageGeschoss.length; i++) {
            if (spieler.beruehrt(plageGeschoss[i]) && !tod){
                tod();
            }

        }


        // The relative shift of (1000, 1000) takes the key out of reach, so it counts once.
        if (spieler.beruehrt(schlüssel)){
            schlüsselImBesitz++;
            schlüssel.verschiebenUm(1000,1000);
        }


        if (spieler.beruehrt(falltür) && schlüsselImBesitz >= benötigteSchlüssel && !tod){

            stoppeTicker();
            setzeKamerafokus(falltür);
            // The player is moved away and berührt set, so steering and firing stop before LEVEL_7
            // is built.
            spieler.verschiebenUm(500, 500);
            berührt = true;

            new LEVEL_7();

        }






        double deltaXzombie = zombie.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie = zombie.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        // Math.sqrt(d * d) is the absolute value, so the zombie chases only inside a square of
        // half-width 7: dx = 5, dy = -6 chases, dx = 8 wanders.
        if (Math.sqrt(deltaXzombie * deltaXzombie) <= (7) && Math.sqrt(deltaYzombie * deltaYzombie) <= (7)){
            spielerFolgen(zombie);
        }
        else{
            zufälligHerumlaufen(zombie);
        }


        double deltaXzauberGeist = zauberGeist.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzauberGeist = zauberGeist.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        // zauberGeist approaches only while both gaps are at least 7 and fires while either is
        // below 6; for dx = 10, dy = 3 it stands and fires, while with |dx| = 6.5 and |dy| = 9 it
        // does neither.
        if (Math.sqrt(deltaXzauberGeist * deltaXzauberGeist) >= (7) && Math.sqrt(deltaYzauberGeist * deltaYzauberGeist) >= (7)){
            spielerFolgen(zauberGeist);
        }
        if (((6) > Math.sqrt(deltaXzauberGeist * deltaXzauberGeist) || (6) > Math.sqrt(deltaYzauberGeist * deltaYzauberGeist)) && !geschossExistiert && !berührt){
            geschossEndeX = spieler.nenneMittelpunktX();
            geschossEndeY = spieler.nenneMittelpunktY();
            geschoss.setzeMittelpunkt(zauberGeist.nenneMittelpunktX(), zauberGeist.nenneMittelpunktY());
            // The shot flies straight to where the player was and does not home.
            geschoss.animiereGerade(1, geschossEndeX, geschossEndeY, false);
            geschossExistiert = true;
            // Restarting the counter lets geschossAufhören park the fireball ten ticks later.
            geschossEnde = 0;
        }


        double deltaXplageGeist = plageGeist.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYplageGeist = plageGeist.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        if (Math.sqrt(deltaXplageGeist * deltaXplageGeist) >= (7) && Math.sqrt(deltaYplageGeist * deltaYplageGeist) >= (7)){
            spielerFolgen(plageGeist);
        }

        // Same approach rule as zauberGeist, but the firing range is below 8 on either axis.
        if (((8) > Math.sqrt(deltaXplageGeist * deltaXplageGeist) || (8) > (Math.sqrt(deltaYplageGeist * deltaYplageGeist))) && !plageExistiert && !berührt){
            plageStartX = plageGeist.nenneMittelpunktX();
            plageStartY = plageGeist.nenneMittelpunktY();

            plageGeschoss[0].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[1].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[2].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[3].setzeMittelpunkt(plageStartX, plageStartY);

            // vier Geschosse diagonal nach außen
            plageGeschoss[0].animiereGerade(1, plageStartX+8, plageStartY+8, false);
            plageGeschoss[1].animiereGerade(1, plageStartX+8, plageStartY-8, false);
            plageGeschoss[2].animiereGerade(1, plageStartX-8, plageStartY+8, false);
            plageGeschoss[3].animiereGerade(1, plageStartX-8, plageStartY-8, false);
            plageExistiert = true;
            plageEnde = 0;
        }

        // The plain ghost follows at any distance.
        spielerFolgen(geist);





        // Retiring runs before counting: a fresh shot has counter 0 and counts up each tick, and
        // the check that finds 10 parks it and sets 10000, which neither increment then touches.
        geschossAufhören();
        plageAufhören();


        if (geschossEnde <= 100){
        geschossEnde++;
        }

        if (plageEnde < 10){
            plageEnde++;
        }

        schlüsselanzahlText.setzeInhalt(schlüsselImBesitz+"/"+ benötigteSchlüssel);

    }



    public void tod(){
        // Stopping the ticker first ends contact checks; berührt then freezes steering.
        stoppeTicker();
        spieler.setzeDrehwinkel(90);
        spieler.pausiereAnimation(false);
        berührt = true;
        tod = true;

        // A daemon timer does not keep the JVM alive; todbild runs on the timer's thread 1500 ms
        // later, with a new Timer per death.
        Timer timer = new Timer(true);
        TimerTask aufgabe = new TimerTask() {
            public void run() {
                todbild();
            }
        };
        timer.schedule(aufgabe, 1500);


    }

    public void todbild(){
        todesbild.setzeMittelpunkt(spieler.nenneMittelpunktX(),spieler.nenneMittelpunktY());
        // The restart hint sits 7 below the death image in y.
        reset.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY()-7);
    }



    public void geschossAufhören(){
        // Parks the fireball, sets the counter to 10000 so it stops counting, and clears the flag
        // so zauberGeist can shoot again.
        if (geschossEnde == 10){
            geschoss.setzeMittelpunkt(1000, 1000);
            geschossEndeX = 1000;
            geschossEndeY = 1000;
            geschossEnde = 10000;
            geschossExistiert = false;
        }
    }

    public void plageAufhören(){
        // Does the same for all four plague shots, parking them at (2000, 2000).
        if (plageEnde == 10){
            plageGeschoss[0].setzeMittelpunkt(2000, 2000);
            plageGeschoss[1].setzeMittelpunkt(2000, 2000);
            plageGeschoss[2].setzeMittelpunkt(2000, 2000);
            plageGeschoss[3].setzeMittelpunkt(2000, 2000);
            plageEnde = 10000;
            plageExistiert = false;
        }
    }



    /**
     * Steps gegner 0.3 toward the player along the axis with the larger gap, using y on a tie, and
     * not at all while touching. Example: dx = 3, dy = -2 moves to x - 0.3 with
     * spiegelnHorizontal(false); dx = 2, dy = 2 moves to y - 0.3.
     */
    public void spielerFolgen(FIGUR gegner){

        double deltaX = gegner.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaY = gegner.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        if (!(gegner.beruehrt(spieler))){

            // entlang der größeren Abstandsachse auf den Spieler zu bewegen
            if (Math.sqrt(deltaX * deltaX) > Math.sqrt(deltaY * deltaY)){
                if (deltaX != 0){
                    if (deltaX > 0) {
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() - 0.3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(false);
                    } else {
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() + 0.3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(true);
                    }
                }
            }
            else if (deltaY != 0){
                if (deltaY > 0) {
                    gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() - 0.3, false);
                } else {
                    gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() + 0.3, false);
                }
            }
        }
    }


    public void aufSpielerSchiessen(){
        // Aims like tick's firing but sets neither geschossExistiert nor geschossEnde.
        geschoss.setzeMittelpunkt(zauberGeist.nenneMittelpunktX(), zauberGeist.nenneMittelpunktY());
        geschoss.animiereGerade(1, spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY(), false);
    }



    public void zufälligHerumlaufen(FIGUR gegner){
        if (!(gegner.beruehrt(spieler))){
            // Up to four separate draws per call; the first that returns 20 picks right, left, up
            // or down in that order, otherwise the stored direction stays.
            if (zufallsGanzzahlVonBis(0,20) == 20){
                gegner.spiegelnHorizontal(true);
                läuftNachRechts = true;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = false;
            }
            else if (zufallsGanzzahlVonBis(0,20) == 20){
                gegner.spiegelnHorizontal(false);
                läuftNachRechts = false;
                läuftNachLinks = true;
                läuftNachOben = false;
                läuftNachUnten = false;
            }
            else if (zufallsGanzzahlVonBis(0,20) == 20){
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = true;
                läuftNachUnten = false;
            }else if (zufallsGanzzahlVonBis(0,20) == 20){
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = true;
            }
        }
        // Steps 0.3 in the stored direction; up means larger y, as with W.
        if (!(gegner.beruehrt(spieler))){
            if (läuftNachRechts){
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() + 0.3, gegner.nenneMittelpunktY(), false);
            }
            else if (läuftNachLinks){
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() - 0.3, gegner.nenneMittelpunktY(), false);
            }
            else if (läuftNachOben){
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() + 0.3, false);
            }else if (läuftNachUnten){
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() - 0.3, false);
            }
        }
    }


    public void tasteReagieren(int taste){

        // L startet nach dem Tod neu
        if (taste == KeyEvent.VK_L && tod){
            // Clearing tod first stops a second press from building another LEVEL_1 from this
            // object.
            tod = false;
            new LEVEL_1();
        }

    }




    public void bildAktualisierungReagieren(double s){

        // Steuerung mit W, A, S, D
        if (istTasteGedrueckt(KeyEvent.VK_D) && !berührt){
            spieler.verschiebenUm(0.1,0);
            spieler.spiegelnHorizontal(true);
        }

        if (istTasteGedrueckt(KeyEvent.VK_A) && !berührt){
            spieler.verschiebenUm(-0.1,0);
            spieler.spiegelnHorizontal(false);
        }

        if (istTasteGedrueckt(KeyEvent.VK_W) && !berührt){
            spieler.verschiebenUm(0,0.1);
        }

        if (istTasteGedrueckt(KeyEvent.VK_S) && !berührt){
            spieler.verschiebenUm(0,-0.1);
        }

        // Runs after movement, so the overlay lands on the new position.
        aufSpieler();
    }



    private void aufSpieler() {
        // Reads nenneMx and nenneMy, not nenneMittelpunktX; each element moves only when it and
        // spieler are non-null.
        if(verdunklung != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            verdunklung.setzeMittelpunkt(spielerX, spielerY);
        }

        if(schlüsselanzahlText != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            // The HUD row sits 9 above the player: icon at x - 12, count at x - 11, goal centred,
            // level name at x + 11.
            schlüsselanzahlText.setzeMittelpunkt(spielerX-11, spielerY+9);
        }

        if(schlüsselanzahl != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            schlüsselanzahl.setzeMittelpunkt(spielerX-12, spielerY+9);
        }

        if(level != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            level.setzeMittelpunkt(spielerX+11, spielerY+9);
        }

        if(ziel != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            ziel.setzeMittelpunkt(spielerX, spielerY+9);
        }

    }
}
