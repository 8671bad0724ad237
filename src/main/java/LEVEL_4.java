/*
 * Builds and runs one maze level: the constructor scatters mines, a key, three chasers, a trapdoor
 * and the player at random points in a 7x7 maze and starts a ticker that calls tick every 0.1 s.
 * tick checks the player against each hazard, handles key pickup and the trapdoor exit, moves the
 * enemies and advances the projectile counters. bildAktualisierungReagieren moves the player from
 * the WASD keys and pins the darkness overlay and HUD to it. The flags tod and berührt are shared:
 * tod guards against a second death and unlocks the L restart, berührt freezes input and blocks
 * new plague volleys.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LEVEL_4 extends LEVEL {
    
    /**
     * Kept between calls of zufälligHerumlaufen, so a chosen direction persists until another roll
     * hits; all start false, so the zombie stands still until its first successful roll.
     */
    boolean läuftNachRechts;
    boolean läuftNachLinks;
    boolean läuftNachOben;
    boolean läuftNachUnten;

    boolean geschossExistiert;
    boolean plageExistiert;
    boolean tod;
    boolean berührt;
    
    double geschossEndeX;
    double geschossEndeY;
    double spielerX;
    double spielerY;
    double plageStartX;
    double plageStartY;
    
    /**
     * Tick counters for the projectiles: cleanup fires when a counter equals exactly 10, and
     * counting stops above 10 (plage) or 100 (fireball). The start value 2000 leaves both inert
     * until set lower, which in this class only the plague volley does.
     */
    int geschossEnde;
    int plageEnde;
    
    /**
     * The trapdoor only ends the level once schlüsselImBesitz reaches benötigteSchlüssel.
     */
    int schlüsselImBesitz = 0;
    int benötigteSchlüssel = 1;
    
    FIGUR spieler;
    FIGUR schlüssel;
    FIGUR falltür;
    FIGUR[] minen;
    FIGUR geist;
    FIGUR plageGeist;
    FIGUR zombie;
    FIGUR geschoss;
    FIGUR[] plageGeschoss;
    FIGUR todesbild;
    FIGUR verdunklung;
    FIGUR schlüsselanzahl;
    TEXT schlüsselanzahlText;
    TEXT level;
    TEXT ziel;
    TEXT reset;
    String levelText = "Level 4";
    String zielText ="Entkomme den Labyrinth";

    List<FIGUR> wand = new ArrayList<FIGUR>();
    
    Maze Labyrinth = new Maze(7,7);

    public LEVEL_4(){
            
        // Minen x30
        minen = new FIGUR[30];
        for (int i = 0; i < minen.length; i++){
            minen[i] = new FIGUR("blinken", "Mine.gif");
            minen[i].skaliere(3.0);
            // Every random position is drawn independently in 11..79 on both axes, so objects can
            // overlap. Only the player is drawn again off mines and enemies.
            minen[i].setzeMittelpunkt(zufallsGanzzahlVonBis(11, 79), zufallsGanzzahlVonBis(11, 79));
        }    
        
        
        // The wall list wand is handed to the maze here, before the remaining objects are created.
        Labyrinth.paint(wand);
        
        // PLAGEgeschoss
        plageGeschoss = new FIGUR[4];
        for (int i = 0; i < plageGeschoss.length; i++){
            plageGeschoss[i] = new FIGUR("PlageGeschoss.png");
            // Shots wait far off the playfield until a volley moves them onto plageGeist.
            plageGeschoss[i].setzeMittelpunkt(1000, 1000);
        }    
        plageEnde = 2000;

        // Schlussel
        schlüssel = new FIGUR("Schlüssel.png");
        schlüssel.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 79), zufallsGanzzahlVonBis(11, 79));
        
        // Geist
        geist = new FIGUR("geistern", "Ghosts.png", 2, 1);
        geist.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 79), zufallsGanzzahlVonBis(11, 79));
        geist.skaliere(2.0);
                
        // PLAGEgeist
        plageGeist = new FIGUR("PlageGeist.png");
        plageGeist.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 79), zufallsGanzzahlVonBis(11, 79));
        plageGeist.skaliere(0.05);

        // Zombie
        zombie = new FIGUR("Zombie.png");
        zombie.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 79), zufallsGanzzahlVonBis(11, 79));
        zombie.macheAktiv();
        zombie.skaliere(3.0);
        
        // Falltür
        falltür = new FIGUR("Falltür.png");
        falltür.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 79), zufallsGanzzahlVonBis(11, 79));
        falltür.skaliere(2.0);
        
        // Spieler
        spieler = new FIGUR("spieler", "Spieler.gif");
        spieler.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 79), zufallsGanzzahlVonBis(11, 79));
        spieler.skaliere(3.0);
        setzeKamerafokus(spieler);
        spieler.setzeAnimationsgeschwindigkeit("spieler", 0.45);
        spieler.macheAktiv();
        // Runs after the mines, geist and zombie already have their places, because it checks the
        // player against exactly these; key, trapdoor and plageGeist are not passed in.
        spielerFreiSetzen(spieler, 79, minen, geist, zombie);

        geschoss = new FIGUR("feuerball", "Feuerball.gif");
        // The fireball is parked off the field; with geschossEnde at 2000 its cleanup never
        // triggers.
        geschoss.setzeMittelpunkt(10000, 1000);
        geschoss.setzeEbene(0);
        geschossEnde = 2000;
        
        // Zero gravity so figures only move where the code moves them, as in a top-down view.
        setzeSchwerkraft(0);
       
        verdunklung = new FIGUR("Verdunklung.png");
        verdunklung.setzeMittelpunkt(-100, -100);
        
        schlüsselanzahl = new FIGUR("Schlüssel.png");
        schlüsselanzahl.setzeMittelpunkt(0,0);
        schlüsselanzahl.skaliere(0.9);
        // The placeholder "a" is overwritten on the first tick with the key count.
        schlüsselanzahlText = new TEXT (0,0,1, "a");
        level = new TEXT (0,0,1,levelText);
        ziel = new TEXT(0,0,1, "Ziel: " + zielText);
        
        // Todesbild
        todesbild = new FIGUR("Tot.png");
        // Death picture and restart hint stay far off the field until todbild moves them onto the
        // player.
        todesbild.setzeMittelpunkt(-1000, 10000);
        reset = new TEXT(-1000,-1000, 1, "Drücke L um neu zu starten");
        
        berührt = false;
        tod = false;
        plageExistiert = false;

        // Started last so every field tick reads is already set.
        starteTickerNeu(0.1);
    }

    /*
     * Wird in der Hauptschleife aufgerufen
     */
    public void tick()
    {

        // Spieler
        
        for (int i = 0; i < minen.length; i++){
            // The !tod guard lets only the first hazard call tod(), even if several touch in one
            // tick; a hit mine is moved far away so it cannot count again.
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

        for (int i = 0; i < plageGeschoss.length; i++){
            if (spieler.beruehrt(plageGeschoss[i]) && !tod){
                tod();
            }
        }
        
        // Schlüssel
        if (spieler.beruehrt(schlüssel)){
            schlüsselImBesitz++;
            schlüssel.verschiebenUm(1000, 1000);
        }
        
        // Falltür laden, gewonnen
        if (spieler.beruehrt(falltür) && schlüsselImBesitz >= benötigteSchlüssel && !tod){
            stoppeTicker();
            setzeKamerafokus(falltür);
            spieler.verschiebenUm(500, 500);
            berührt = true;
            new LEVEL_5();
        }

        // Monsters
        
        double deltaXzombie = zombie.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie = zombie.nenneMittelpunktY() - spieler.nenneMittelpunktY();
        
        if (Math.sqrt(deltaXzombie * deltaXzombie) <= 7 && Math.sqrt(deltaYzombie * deltaYzombie) <= 7){
            spielerFolgen(zombie);
        } else {
            zufälligHerumlaufen(zombie);
        }
        
        double deltaXplageGeist = plageGeist.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYplageGeist = plageGeist.nenneMittelpunktY() - spieler.nenneMittelpunktY();
        
        // plageGeist only closes in while it is at least 7 away on both axes, so it stops
        // approaching once either axis is nearer.
        if (Math.sqrt(deltaXplageGeist * deltaXplageGeist) >= 7 && Math.sqrt(deltaYplageGeist * deltaYplageGeist) >= 7){
            spielerFolgen(plageGeist);
        }
        
        // Fires when either axis is under 8, no volley is active and berührt is false. Example:
        // dx=7.5, dy=20 both follows above and fires here.
        if (( 8 > Math.sqrt(deltaXplageGeist * deltaXplageGeist) || 8 > Math.sqrt(deltaYplageGeist * deltaYplageGeist) ) && !plageExistiert && !berührt){
            
            plageStartX = plageGeist.nenneMittelpunktX();
            plageStartY = plageGeist.nenneMittelpunktY();
            
            // All four shots start on plageGeist and each heads 8 units diagonally outward in one
            // of the four diagonal directions.
            plageGeschoss[0].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[1].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[2].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[3].setzeMittelpunkt(plageStartX, plageStartY);
            
            plageGeschoss[0].animiereGerade(1, plageStartX + 8, plageStartY + 8, false);
            plageGeschoss[1].animiereGerade(1, plageStartX + 8, plageStartY - 8, false);
            plageGeschoss[2].animiereGerade(1, plageStartX - 8, plageStartY + 8, false);
            plageGeschoss[3].animiereGerade(1, plageStartX - 8, plageStartY - 8, false);

            plageExistiert = true;
            // Restarts the countdown: plageAufhören sees 10 on the tenth tick after this one, so a
            // volley lasts about one second.
            plageEnde = 0;
            
        }
        
        // The ghost chases every tick with no distance check.
        spielerFolgen(geist);
        
        // Cleanup runs before the counters advance: after a volley plageEnde goes 1..10 over ten
        // ticks, and the eleventh tick clears it.
        geschossAufhören();
        plageAufhören();
        
        if (geschossEnde <= 100){
            geschossEnde++;
        }
        
        if (plageEnde < 10){
            plageEnde++;
        }
        
        // Shown as "0/1" before and "1/1" after the pickup.
        schlüsselanzahlText.setzeInhalt(schlüsselImBesitz + "/" + benötigteSchlüssel);
    }

    /**
     * Stopping the ticker ends all tick checks and enemy moves; berührt blocks movement keys and
     * tod enables the L restart.
     */
    public void tod(){
        stoppeTicker();
        spieler.setzeDrehwinkel(90);
        spieler.pausiereAnimation(false);
        berührt = true;
        tod = true;
        // The timer is a daemon thread, so it won't keep the JVM alive; todbild runs on that
        // thread 1500 ms later, not in the game loop.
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
    
    /**
     * The hint is placed 7 units below the player's centre, since larger y is up (W adds to y).
     */
    public void todbild(){
        todesbild.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY());
        reset.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY() - 7);
    }
    
    /**
     * Setting 10000 both parks the fireball counter past the ==10 check and past the <=100
     * increment, so cleanup runs once.
     */
    public void geschossAufhören(){
        if (geschossEnde == 10){
            geschoss.setzeMittelpunkt(1000, 1000);
            geschossEndeX = 1000;
            geschossEndeY = 1000;
            geschossEnde = 10000;
            geschossExistiert = false;
        }
    }
    
    /**
     * Resetting plageExistiert allows tick to fire a new volley; plageEnde 10000 stops further
     * counting.
     */
    public void plageAufhören(){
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
     * Steps 0.3 towards the player along the axis with the larger gap; ties go to the Y axis.
     * Example: dx=2, dy=-5 gives |dy|>|dx| and dy<0, so the enemy moves +0.3 in y. Only X moves
     * mirror the image, and nothing moves while touching.
     */
    public void spielerFolgen(FIGUR gegner){
        double deltaX = gegner.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaY = gegner.nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if (gegner.beruehrt(spieler) == false){
            if (Math.sqrt(deltaX * deltaX) > Math.sqrt(deltaY * deltaY)){
                if (deltaX != 0){
                    if (deltaX > 0){
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() - 0.3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(false);
                    } else {
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() + 0.3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(true);
                    }
                }
            } else {
                if (deltaY != 0){
                    if (deltaY > 0){
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() - 0.3, false);
                    } else {
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() + 0.3, false);
                    }                
                }
            }
        }        
    }
    
    /**
     * Up to four rolls per call; the first roll that equals 20 picks a new direction, and if none
     * hits the previous direction continues. Only left and right change the mirroring.
     */
    public void zufälligHerumlaufen(FIGUR gegner){
        if (gegner.beruehrt(spieler) == false){
            if (zufallsGanzzahlVonBis(0, 20) == 20){
                gegner.spiegelnHorizontal(true);
                läuftNachRechts = true;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = false;
            } else if (zufallsGanzzahlVonBis(0, 20) == 20){
                gegner.spiegelnHorizontal(false);
                läuftNachRechts = false;
                läuftNachLinks = true;
                läuftNachOben = false;
                läuftNachUnten = false;
            } else if (zufallsGanzzahlVonBis(0, 20) == 20){
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = true;
                läuftNachUnten = false;
            } else if (zufallsGanzzahlVonBis(0, 20) == 20){
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = true;
            }
            
        }
        if (gegner.beruehrt(spieler) == false){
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
    
    /*
     * Nach dem Tod startet L das Spiel neu
     */
    public void tasteReagieren(int taste)
    {
        // Restart is only possible after death and always goes back to LEVEL_1.
        if ( taste == 'L' && tod == true){ // 'L' ist der Code für die Taste L
                    tod = false;
                    new LEVEL_1();
                }
    }
    
    /*
     * Wird einige Male pro Sekunde aufgerufen
     */
    public void bildAktualisierungReagieren(double sekunden)
    {
        // Each pressed key adds 0.1 per frame, so two keys give diagonal moves; with D and A both
        // held the moves cancel and the A branch's mirroring wins. berührt blocks all input after
        // death or a win.
        if (istTasteGedrueckt('D') && !berührt) // rechts
        {
            spieler.verschiebenUm( 0.1, 0); // der Mensch läuft nach rechts
            spieler.spiegelnHorizontal( true );
        }
        if (istTasteGedrueckt('A') && !berührt) // links
        {
            spieler.verschiebenUm( -0.1, 0); // ... nach links
            spieler.spiegelnHorizontal( false );
        }
        if (istTasteGedrueckt('W') && !berührt) // oben
        {
            spieler.verschiebenUm( 0, 0.1); // ... nach oben
        }
        if (istTasteGedrueckt('S') && !berührt) // unten
        {
            spieler.verschiebenUm( 0, -0.1); // ... nach unten
        }
        aufSpieler();
    }
    
    /**
     * Moves the darkness overlay onto the player's centre and keeps the HUD at fixed offsets above
     * it: key icon at -12/+9, count at -11/+9, level at +11/+9, goal at 0/+9.
     */
    private void aufSpieler(){
        if (verdunklung != null && spieler != null) // Sicherheitsabfrage, nicht immer notwendig
        {
            double spielerX = spieler.nenneMx();         // x-Koordinate des Mittelpunkts
            double spielerY = spieler.nenneMy();         // y-Koordinate des Mittelpunkts
        
            verdunklung.setzeMittelpunkt(spielerX, spielerY);
        }
        if (schlüsselanzahlText != null && spieler != null) // Sicherheitsabfrage, nicht immer notwendig
        {
            double spielerX = spieler.nenneMx();         // x-Koordinate des Mittelpunkts
            double spielerY = spieler.nenneMy();         // y-Koordinate des Mittelpunkts
        
            schlüsselanzahlText.setzeMittelpunkt(spielerX - 11, spielerY + 9);
        }
        if (schlüsselanzahl != null && spieler != null) // Sicherheitsabfrage, nicht immer notwendig
        {
            double spielerX = spieler.nenneMx();         // x-Koordinate des Mittelpunkts
            double spielerY = spieler.nenneMy();         // y-Koordinate des Mittelpunkts
        
            schlüsselanzahl.setzeMittelpunkt(spielerX - 12, spielerY + 9);
        }
        if (level != null && spieler != null) // Sicherheitsabfrage, nicht immer notwendig
        {
            double spielerX = spieler.nenneMx();         // x-Koordinate des Mittelpunkts
            double spielerY = spieler.nenneMy();         // y-Koordinate des Mittelpunkts
        
            level.setzeMittelpunkt(spielerX + 11, spielerY + 9);
        }
        if (ziel != null && spieler != null) // Sicherheitsabfrage, nicht immer notwendig
        {
            double spielerX = spieler.nenneMx();         // x-Koordinate des Mittelpunkts
            double spielerY = spieler.nenneMy();         // y-Koordinate des Mittelpunkts
        
            ziel.setzeMittelpunkt(spielerX, spielerY + 9);
        }
    }

}
