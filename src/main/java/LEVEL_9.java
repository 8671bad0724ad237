/*
 * Runs a maze level played on a timer tick, in which the player must pick up a key and reach a
 * trap door while avoiding mines, ghosts, zombies and ghosts that fire projectiles. The
 * constructor places every figure, and tick() then checks collisions, moves the enemies, launches
 * and expires projectiles, and updates the key count. bildAktualisierungReagieren moves the player
 * every frame and pins the darkening overlay and the HUD to the player. Any lethal contact calls
 * tod(), which stops the ticker and sets the flags that freeze the level. Reaching the door with
 * enough keys starts LEVEL_10, and pressing L after death starts LEVEL_1.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//Zauberer haben Fernkampf
public class LEVEL_9 extends LEVEL {
    /**
     * The direction flags are fields shared by both zombies, so a direction chosen while one
     * zombie wanders also steers the other. berührt freezes input and blocks new shots once the
     * player has died or left; tod on its own gates the lethal checks and the L restart.
     */
    boolean läuftNachRechts,läuftNachLinks,läuftNachOben,läuftNachUnten,geschossExistiert1,geschossExistiert2,plageExistiert1,plageExistiert2,tod,berührt;
    double geschossEndeX1,geschossEndeY1,geschossEndeX2,geschossEndeY2,spielerX,spielerY,plageStartX1,plageStartY1,plageStartX2,plageStartY2;
    /**
     * geschossEnde and plageEnde count ticks since a launch. A value of 10 clears the shot, and
     * large values such as 2000 or 10000 keep a counter idle because they sit above the increment
     * limits in tick().
     */
    int geschossEnde1,geschossEnde2,plageEnde1,plageEnde2,schlüsselImBesitz = 0,benötigteSchlüssel = 1;
    FIGUR spieler,schlüssel,falltür,geist1,geist2,zauberGeist1,zauberGeist2,plageGeist1,plageGeist2,zombie1,zombie2,geschoss1,geschoss2,todesbild,verdunklung,schlüsselanzahl;
    FIGUR[] minen,plageGeschoss;
    List<FIGUR> wand;
    TEXT schlüsselanzahlText,ziel,level,reset;
    String levelText = "Level 9",zielText = "Entkomme den Labyrinth";
    Maze Labyrinth;

    public LEVEL_9(){
        wand = new ArrayList<>();
        // The maze is 12 by 12 cells, and paint fills the wall list with its wall figures.
        Labyrinth = new Maze(12,12);
        // 150 mines are scattered at random centres in the 11 to 129 range, independent of the
        // maze walls.
        minen = new FIGUR[150];
        for(int i = 0;i<minen.length;i++){
            minen[i] = new FIGUR("blinken","Mine.gif");
            minen[i].skaliere(3);
            minen[i].setzeMittelpunkt(zufallsGanzzahlVonBis(11,129), zufallsGanzzahlVonBis(11,129));
        }
        Labyrinth.paint(wand);
        // Eight projectiles are used for the area attacks: slots 0 to 3 belong to plageGeist1 and
        // slots 4 to 7 to plageGeist2. They are parked far off-field until a launch.
        plageGeschoss = new FIGUR[4+4];
        for(int i = 0;i<plageGeschoss.length;i++){
            plageGeschoss[i] = new FIGUR("PlageGeschoss.png");
            plageGeschoss[i].setzeMittelpunkt(1000,1000);
        }
        // 2000 is not below 10, so these counters stay idle until a launch resets them to 0.
        plageEnde1 = 2000;
        plageEnde2 = 2000;
        schlüssel = new FIGUR("Schlüssel.png");
        schlüssel.setzeMittelpunkt(zufallsGanzzahlVonBis(11,129), zufallsGanzzahlVonBis(11,129));
        geist1 = new FIGUR("geistern","Ghosts.png",2,1);
        geist1.setzeMittelpunkt(zufallsGanzzahlVonBis(11,129), zufallsGanzzahlVonBis(11,129));
        geist1.skaliere(2);
        geist2 = new FIGUR("geistern","Ghosts.png",2,1);
        geist2.setzeMittelpunkt(zufallsGanzzahlVonBis(11,129), zufallsGanzzahlVonBis(11,129));
        geist2.skaliere(2);
        zauberGeist1 = new FIGUR("ZauberGeist.png");
        zauberGeist1.setzeMittelpunkt(zufallsGanzzahlVonBis(11,129), zufallsGanzzahlVonBis(11,129));
        zauberGeist1.skaliere(2);
        zauberGeist2 = new FIGUR("ZauberGeist.png");
        zauberGeist2.setzeMittelpunkt(zufallsGanzzahlVonBis(11,129), zufallsGanzzahlVonBis(11,129));
        zauberGeist2.skaliere(2);
        plageGeist1 = new FIGUR("PlageGeist.png");
        plageGeist1.setzeMittelpunkt(zufallsGanzzahlVonBis(11,129), zufallsGanzzahlVonBis(11,129));
        plageGeist1.skaliere(0.05);
        plageGeist2 = new FIGUR("PlageGeist.png");
        // This ghost is drawn from a narrower 11 to 119 range than the other figures.
        plageGeist2.setzeMittelpunkt(zufallsGanzzahlVonBis(11,119), zufallsGanzzahlVonBis(11,119));
        plageGeist2.skaliere(0.05);
        zombie1 = new FIGUR("Zombie.png");
        zombie1.setzeMittelpunkt(zufallsGanzzahlVonBis(11,129), zufallsGanzzahlVonBis(11,129));
        zombie1.macheAktiv();
        zombie1.skaliere(3);
        zombie2 = new FIGUR("Zombie.png");
        zombie2.setzeMittelpunkt(zufallsGanzzahlVonBis(11,129), zufallsGanzzahlVonBis(11,129));
        zombie2.macheAktiv();
        zombie2.skaliere(3);
        falltür = new FIGUR("Falltür.png");
        falltür.setzeMittelpunkt(zufallsGanzzahlVonBis(11,129), zufallsGanzzahlVonBis(11,129));
        falltür.skaliere(2);
        spieler = new FIGUR("spieler","Spieler.gif");
        spieler.setzeMittelpunkt(zufallsGanzzahlVonBis(11,129), zufallsGanzzahlVonBis(11,129));
        spieler.skaliere(3);
        setzeKamerafokus(spieler);
        spieler.setzeAnimationsgeschwindigkeit("spieler",0.45);
        spieler.macheAktiv();
        // The player's spawn is adjusted against the mines, both plain ghosts and both zombies
        // before play starts.
        spielerFreiSetzen(spieler, 129, minen, geist1, geist2, zombie1, zombie2);
        geschoss1 = new FIGUR("feuerball","Feuerball.gif");
        // Fireballs wait off-field at layer 0 until a wizard ghost launches them.
        geschoss1.setzeMittelpunkt(10000,1000);
        geschoss1.setzeEbene(0);
        geschoss2 = new FIGUR("feuerball","Feuerball.gif");
        geschoss2.setzeMittelpunkt(10000,1000);
        geschoss2.setzeEbene(0);
        // Like the area-attack counters, 2000 lies above the limit of 100, so no count runs before
        // the first shot.
        geschossEnde1 = 2000;
        geschossEnde2 = 2000;
        // Gravity is turned off because movement is top-down and driven by keys.
        setzeSchwerkraft(0);

        // The overlay, key icon and texts are created at placeholder positions; aufSpieler moves
        // them next to the player every frame.
        verdunklung = new FIGUR("Verdunklung.png");
        verdunklung.setzeMittelpunkt(-100,-100);
        schlüsselanzahl = new FIGUR("Schlüssel.png");
        schlüsselanzahl.setzeMittelpunkt(0,0);
        schlüsselanzahl.skaliere(0.9);
        schlüsselanzahlText = new TEXT(0,0,1,"a");
        level = new TEXT(0,0,1,levelText);
        ziel = new TEXT(0,0,1,"Ziel: "+zielText);

        todesbild = new FIGUR("Tot.png");
        todesbild.setzeMittelpunkt(-1000,10000);
        // The restart hint stays off-screen until todbild moves it under the death picture.
        reset = new TEXT(-1000,-1000,1,"Drücke L um neu zu starten");

        berührt = false;
        tod = false;
        geschossExistiert1 = false;
        geschossExistiert2 = false;
        plageExistiert1 = false;
        plageExistiert2 = false;
        // The tick runs every 0.1 time units, so the ten-tick lifetimes below last one unit.
        starteTickerNeu(0.1);
    }

    public void tick() {

        for(int i = 0;i<minen.length;i++){
            // Each touched mine is moved far away so it cannot trigger again. The !tod guard makes
            // sure only the first lethal contact in a tick calls tod().
            if(spieler.beruehrt(minen[i]) && !tod){
                minen[i].setzeMittelpunkt(70000,70000);
                tod();
            }
        }
        if(spieler.beruehrt(geist1) && !tod)
            tod();
        if(spieler.beruehrt(geist2) && !tod)
            tod();
        if(spieler.beruehrt(zombie1) && !tod)
            tod();
        if(spieler.beruehrt(zombie2) && !tod)
            tod();
        if(spieler.beruehrt(geschoss1) && !tod)
            tod();
        if(spieler.beruehrt(geschoss2) && !tod)
            tod();
        for(int i = 0;i<plageGeschoss.length;i++)
            if(spieler.beruehrt(plageGeschoss[i]) && !tod)
                tod();

        // Picking up the key adds one and moves the key off by (1000, 1000), so it is not counted
        // again.
        if(spieler.beruehrt(schlüssel)) {
            schlüsselImBesitz++;
            schlüssel.verschiebenUm(1000,1000);
        }
        // With benötigteSchlüssel at 1, a single key opens the door. Setting berührt before the
        // next level starts freezes input and stops new shots in this level.
        if(spieler.beruehrt(falltür) && schlüsselImBesitz >= benötigteSchlüssel && !tod) {
            stoppeTicker();
            setzeKamerafokus(falltür);
            spieler.verschiebenUm(500, 500);
            berührt = true;
            new LEVEL_10();
        }
        double deltaXzombie1 = zombie1.nenneMittelpunktX()-spieler.nenneMittelpunktX(),deltaYzombie1 = zombie1.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        // sqrt(d*d) is just |d|, so a zombie chases only when the player lies inside a 7 by 7 box
        // around it on both axes; otherwise it wanders.
        if(Math.sqrt(deltaXzombie1*deltaXzombie1) <=7 && Math.sqrt(deltaYzombie1*deltaYzombie1) <=7)
            spielerFolgen(zombie1);
        else {
            zufälligHerumlaufen(zombie1);
        }
        double deltaXzombie2 = zombie2.nenneMittelpunktX()-spieler.nenneMittelpunktX(),deltaYzombie2 = zombie2.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzombie2*deltaXzombie2) <=7 && Math.sqrt(deltaYzombie2*deltaYzombie2) <=7)
            spielerFolgen(zombie2);
        else {
            zufälligHerumlaufen(zombie2);
        }

        double deltaXzauberGeist1 = zauberGeist1.nenneMittelpunktX()-spieler.nenneMittelpunktX(),deltaYzauberGeist1 = zauberGeist1.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        // A wizard ghost approaches only while the player is at least 7 away on both axes. It
        // stops once either axis comes closer.
        if(Math.sqrt(deltaXzauberGeist1*deltaXzauberGeist1) >=7 && Math.sqrt(deltaYzauberGeist1*deltaYzauberGeist1) >=7)
            spielerFolgen(zauberGeist1);
        double deltaXzauberGeist2 = zauberGeist2.nenneMittelpunktX()-spieler.nenneMittelpunktX(),deltaYzauberGeist2 = zauberGeist2.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXzauberGeist2*deltaXzauberGeist2) >=7 && Math.sqrt(deltaYzauberGeist2*deltaYzauberGeist2) >=7)
            spielerFolgen(zauberGeist2);

        // A ghost fires when either axis is closer than 6. For example, dx=3 and dy=20 fires
        // without approaching. The shot flies from the ghost toward where the player stood at that
        // moment, and a ghost has only one shot in flight at a time.
        if((6>Math.sqrt(deltaXzauberGeist1*deltaXzauberGeist1) || 6>Math.sqrt(deltaYzauberGeist1*deltaYzauberGeist1)) && !geschossExistiert1 && !berührt){
            geschossEndeX1 = spieler.nenneMittelpunktX();
            geschossEndeY1 = spieler.nenneMittelpunktY();
            geschoss1.setzeMittelpunkt(zauberGeist1.nenneMittelpunktX(),zauberGeist1.nenneMittelpunktY());
            geschoss1.animiereGerade(1,geschossEndeX1,geschossEndeY1,false);
            geschossExistiert1 = true;
            geschossEnde1 = 0;
        }
        if((6>Math.sqrt(deltaXzauberGeist2*deltaXzauberGeist2) || 6>Math.sqrt(deltaYzauberGeist2*deltaYzauberGeist2)) && !geschossExistiert2 && !berührt){
            geschossEndeX2 = spieler.nenneMittelpunktX();
            geschossEndeY2 = spieler.nenneMittelpunktY();
            geschoss2.setzeMittelpunkt(zauberGeist2.nenneMittelpunktX(),zauberGeist2.nenneMittelpunktY());
            geschoss2.animiereGerade(1,geschossEndeX2,geschossEndeY2,false);
            geschossExistiert2 = true;
            geschossEnde2 = 0;
        }

        double deltaXplageGeist1 = plageGeist1.nenneMittelpunktX()-spieler.nenneMittelpunktX(),deltaYplageGeist1 = plageGeist1.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        // Plague ghosts approach with the same 7-on-both-axes rule but attack from further away,
        // once either axis is under 8.
        if(Math.sqrt(deltaXplageGeist1*deltaXplageGeist1) >=7 && Math.sqrt(deltaYplageGeist1*deltaYplageGeist1) >=7)
            spielerFolgen(plageGeist1);

        // The four projectiles start on the ghost and fly 8 units out along the four diagonals,
        // each to a fixed point rather than at the player.
        if((8>Math.sqrt(deltaXplageGeist1*deltaXplageGeist1) || 8>Math.sqrt(deltaYplageGeist1*deltaYplageGeist1)) && !plageExistiert1 && !berührt){
            plageStartX1 = plageGeist1.nenneMittelpunktX();
            plageStartY1 = plageGeist1.nenneMittelpunktY();
            plageGeschoss[0].setzeMittelpunkt(plageStartX1,plageStartY1);
            plageGeschoss[1].setzeMittelpunkt(plageStartX1,plageStartY1);
            plageGeschoss[2].setzeMittelpunkt(plageStartX1,plageStartY1);
            plageGeschoss[3].setzeMittelpunkt(plageStartX1,plageStartY1);
            plageGeschoss[0].animiereGerade(1,plageStartX1+8,plageStartY1+8,false);
            plageGeschoss[1].animiereGerade(1,plageStartX1+8,plageStartY1-8,false);
            plageGeschoss[2].animiereGerade(1,plageStartX1-8,plageStartY1+8,false);
            plageGeschoss[3].animiereGerade(1,plageStartX1-8,plageStartY1-8,false);
            plageExistiert1 = true;
            plageEnde1 = 0;
        }
        double deltaXplageGeist2 = plageGeist2.nenneMittelpunktX()-spieler.nenneMittelpunktX(),deltaYplageGeist2 = plageGeist2.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        if(Math.sqrt(deltaXplageGeist2*deltaXplageGeist2) >=7 && Math.sqrt(deltaYplageGeist2*deltaYplageGeist2) >=7)
            spielerFolgen(plageGeist2);

        if((8>Math.sqrt(deltaXplageGeist2*deltaXplageGeist2) || 8>Math.sqrt(deltaYplageGeist2*deltaYplageGeist2)) && !plageExistiert2 && !berührt){
            plageStartX2 = plageGeist2.nenneMittelpunktX();
            plageStartY2 = plageGeist2.nenneMittelpunktY();
            plageGeschoss[4].setzeMittelpunkt(plageStartX2,plageStartY2);
            plageGeschoss[5].setzeMittelpunkt(plageStartX2,plageStartY2);
            plageGeschoss[6].setzeMittelpunkt(plageStartX2,plageStartY2);
            plageGeschoss[7].setzeMittelpunkt(plageStartX2,plageStartY2);
            plageGeschoss[4].animiereGerade(1,plageStartX2+8,plageStartY2+8,false);
            plageGeschoss[5].animiereGerade(1,plageStartX2+8,plageStartY2-8,false);
            plageGeschoss[6].animiereGerade(1,plageStartX2-8,plageStartY2+8,false);
            plageGeschoss[7].animiereGerade(1,plageStartX2-8,plageStartY2-8,false);
            plageExistiert2 = true;
            plageEnde2 = 0;
        }
        // Plain ghosts follow the player without any distance limit.
        spielerFolgen(geist1);
        spielerFolgen(geist2);
        // The expiry checks run before the counters are incremented. A shot launched with its
        // counter at 0 reaches 1 in that same tick and 10 nine ticks later. On the following tick
        // it is cleared, and its counter jumps to 10000, which stops the counting.
        geschossAufhören1();
        geschossAufhören2();
        plageAufhören1();
        plageAufhören2();
        // The fireball limit of 100 only matters for idle values above it. The expiry itself
        // happens at exactly 10.
        if(geschossEnde1<=100)
            geschossEnde1++;
        if(geschossEnde2<=100)
            geschossEnde2++;
        if(plageEnde1<10)
            plageEnde1++;
        if(plageEnde2<10)
            plageEnde2++;
        schlüsselanzahlText.setzeInhalt(schlüsselImBesitz+"/"+benötigteSchlüssel);
    }

    /**
     * Stops the ticker, turns the player sprite 90 degrees and pauses its animation. The two flags
     * block movement, shots and further lethal checks. After 1500 ms a daemon timer, which does
     * not keep the program alive, runs todbild on its own thread.
     */
    public void tod(){
        stoppeTicker();
        spieler.setzeDrehwinkel(90);
        spieler.pausiereAnimation(false);
        berührt = true;
        tod = true;
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                todbild();
            }
        }, 1500);
    }

    /**
     * Places the death picture on the player and the restart hint 7 units below it.
     */
    public void todbild(){
        todesbild.setzeMittelpunkt(spieler.nenneMittelpunktX(),spieler.nenneMittelpunktY());
        reset.setzeMittelpunkt(spieler.nenneMittelpunktX(),spieler.nenneMittelpunktY()-7);
    }

    /**
     * Runs once per tick. It only acts in the tick when the counter equals 10: it parks the
     * fireball and frees the slot for a new shot.
     */
    public void geschossAufhören1(){
        if(geschossEnde1 == 10){
            geschoss1.setzeMittelpunkt(1000,1000);
            geschossEndeX1 = 1000;
            geschossEndeY1 = 1000;
            geschossEnde1 = 10000;
            geschossExistiert1 = false;
        }
    }
    public void geschossAufhören2(){
        if(geschossEnde2 == 10){
            geschoss2.setzeMittelpunkt(1000,1000);
            geschossEndeX2 = 1000;
            geschossEndeY2 = 1000;
            geschossEnde2 = 10000;
            geschossExistiert2 = false;
        }
    }
    /**
     * Parks all four projectiles of the first plague ghost. Setting the counter to 10000 keeps it
     * from counting again until the next launch.
     */
    public void plageAufhören1(){
        if(plageEnde1 == 10){
            plageGeschoss[0].setzeMittelpunkt(2000,2000);
            plageGeschoss[1].setzeMittelpunkt(2000,2000);
            plageGeschoss[2].setzeMittelpunkt(2000,2000);
            plageGeschoss[3].setzeMittelpunkt(2000,2000);
            plageEnde1 = 10000;
            plageExistiert1 = false;
        }
    }
    public void plageAufhören2(){
        if(plageEnde2 == 10){
            plageGeschoss[4].setzeMittelpunkt(2000,2000);
            plageGeschoss[5].setzeMittelpunkt(2000,2000);
            plageGeschoss[6].setzeMittelpunkt(2000,2000);
            plageGeschoss[7].setzeMittelpunkt(2000,2000);
            plageEnde2 = 10000;
            plageExistiert2 = false;
        }
    }

    /**
     * Moves the enemy 0.3 units toward the player along whichever axis has the larger gap. Ties go
     * to the vertical axis. For example, dx=2 and dy=-5 moves it up by 0.3. The sprite is mirrored
     * only for horizontal steps, and nothing moves while the two touch or when the chosen gap is
     * zero.
     */
    public void spielerFolgen(FIGUR gegner){
        double deltaX = gegner.nenneMittelpunktX()-spieler.nenneMittelpunktX(),deltaY = gegner.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        if(!gegner.beruehrt(spieler)){
            if (Math.sqrt(deltaX * deltaX) > Math.sqrt(deltaY * deltaY)) {
                if (!(deltaX == 0)) {
                    if (deltaX > 0) {
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() - 0.3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(false);
                    } else {
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() + 0.3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(true);
                    }
                }
            } else if (!(deltaY == 0)) {
                if (deltaY > 0) {
                    gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() - 0.3, false);
                } else {
                    gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() + 0.3, false);
                }
            }
        }
    }

    /**
     * Each call, up to four random draws from 0 to 20 can pick a new direction; only a draw of 20
     * changes it, and the earlier checks win. Otherwise the previous direction stays and the enemy
     * keeps stepping 0.3 units that way.
     */
    public void zufälligHerumlaufen(FIGUR gegner){
        if(!gegner.beruehrt(spieler)) {
            if (zufallsGanzzahlVonBis(0, 20) == 20) {
                gegner.spiegelnHorizontal(true);
                läuftNachRechts = true;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = false;
            } else if (zufallsGanzzahlVonBis(0, 20) == 20) {
                gegner.spiegelnHorizontal(false);
                läuftNachRechts = false;
                läuftNachLinks = true;
                läuftNachOben = false;
                läuftNachUnten = false;
            } else if (zufallsGanzzahlVonBis(0, 20) == 20) {
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = true;
                läuftNachUnten = false;
            } else if (zufallsGanzzahlVonBis(0, 20) == 20) {
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = true;
            }
        }
        if(!gegner.beruehrt(spieler)) {
            if (läuftNachRechts)
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() + 0.3, gegner.nenneMittelpunktY(), false);
            else if (läuftNachLinks)
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() - 0.3, gegner.nenneMittelpunktY(), false);
            else if (läuftNachOben)
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() + 0.3, false);
            else if (läuftNachUnten)
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() - 0.3, false);
        }
    }

    /**
     * L matches the restart hint. It only restarts once the player is dead.
     */
    public void tasteReagieren(int taste) {
        if(taste == KeyEvent.VK_L){
            // Clearing tod first means any later L press in this level does nothing.
            if(tod){
                tod = false;
                new LEVEL_1();
            }
        }
    }

    /**
     * Moves the player a fixed 0.1 per frame for each held key, ignoring the elapsed seconds. Y
     * grows upward, so W adds and S subtracts.
     */
    public void bildAktualisierungReagieren(double sekunden) {
        if (istTasteGedrueckt(KeyEvent.VK_D) && !berührt) {
            spieler.verschiebenUm(0.1, 0);
            spieler.spiegelnHorizontal(true);
        }
        if (istTasteGedrueckt(KeyEvent.VK_A) && !berührt) {
            spieler.verschiebenUm(-0.1, 0);
            spieler.spiegelnHorizontal(false);
        }
        if (istTasteGedrueckt(KeyEvent.VK_W) && !berührt)
            spieler.verschiebenUm(0, 0.1);
        if (istTasteGedrueckt(KeyEvent.VK_S) && !berührt)
            spieler.verschiebenUm(0, -0.1);
        // The overlay and HUD are repositioned after the movement, so they follow the player
        // within the same frame.
        aufSpieler();
    }

    /**
     * The null checks skip any element that does not exist yet. The locals hide the
     * spielerX/spielerY fields, which are left unchanged.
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
            // The key count text sits 11 left and 9 up from the player, just right of the key icon
            // at 12 left; the level label sits 11 right and the goal text is centred, both on the
            // same row.
            schlüsselanzahlText.setzeMittelpunkt(spielerX -11, spielerY+9);
        }
        if (schlüsselanzahl != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            schlüsselanzahl.setzeMittelpunkt(spielerX -12, spielerY+9);
        }
        if (level != null && spieler != null) {
            double spielerX =spieler.nenneMx();
            double spielerY =spieler.nenneMy();
            level.setzeMittelpunkt(spielerX+11, spielerY +9);
        }
        if (ziel != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            ziel.setzeMittelpunkt(spielerX, spielerY+9);
        }
    }
}
