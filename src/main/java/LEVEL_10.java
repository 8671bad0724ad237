/*
 * Runs one top-down maze level with no gravity. The constructor scatters mines, three kinds of
 * ghosts, zombies, a key and an exit at random points, parks every projectile far off, and starts
 * a repeating ticker. Each tick tests the player against every hazard and moves enemies toward the
 * player or at random. It also launches and retires fireballs and four-way plague bursts through
 * per-shooter flags and tick counters. Frame updates move the player by key and pin the darkening
 * overlay and the text display to the player. A hit calls tod, which stops the ticker and later
 * shows the death image so L can build LEVEL_1; touching the exit with enough keys stops the
 * ticker without that restart.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LEVEL_10 extends LEVEL
{
    //Variabeln Boolean
    boolean berührt;
    /**
     * tod marks death only, while berührt (above) is also set on reaching the exit. Movement and
     * new shots check berührt, and the L restart checks tod.
     */
    boolean tod;
    /**
     * All three zombies share these flags: the one zufälligHerumlaufen last set true is the
     * direction every randomly walking zombie keeps moving in until a new draw replaces it. All
     * false, the start state, means no random movement at all.
     */
    boolean läuftNachRechts;
    boolean läuftNachLinks;
    boolean läuftNachOben;
    boolean läuftNachUnten;
    /**
     * True while that zauberGeist's fireball is in flight, which blocks a second shot from the
     * same ghost until geschossAufhören clears it.
     */
    boolean geschossExistiert1;
    boolean geschossExistiert2;
    boolean geschossExistiert3;
    /**
     * Same role for each plageGeist's burst of four projectiles.
     */
    boolean plageExistiert1;
    boolean plageExistiert2;
    boolean plageExistiert3;
    //Variablen Double
    double geschossEndeX1;
    /**
     * Target point of each fireball, copied from the player's position at launch and set to 1000
     * when the fireball is retired.
     */
    double geschossEndeY1;
    double geschossEndeX2;
    double geschossEndeY2;
    double geschossEndeX3;
    double geschossEndeY3;
    double spielerX;
    double spielerY;
    /**
     * Launch point of each burst, the plageGeist's center at the moment it fires; the four
     * diagonal targets are offsets from it.
     */
    double plageStartX1;
    double plageStartY1;
    double plageStartX2;
    double plageStartY2;
    double plageStartX3;
    double plageStartY3;
    //Variabeln Integer
    int geschossEnde1;
    /**
     * Ticks since launch: set to 0 on firing, counted up each tick, and the shot is retired when
     * its counter reads exactly 10. Parked values above the counting limit, 2000 at start and
     * 10000 after retiring, keep a counter still and never equal 10, so no shot is retired twice.
     */
    int geschossEnde2;
    int geschossEnde3;
    int plageEnde1;
    int plageEnde2;
    int plageEnde3;
    /**
     * Raised once per key touch; the exit opens when it reaches benötigteSchlüssel, and it is
     * shown as have/need, for example 1/1.
     */
    int schlüsselImBesitz = 0;
    int benötigteSchlüssel = 1;
    //Variablen Figur
    FIGUR spieler;
    FIGUR schlüssel;
    FIGUR falltür;
    /**
     * Mines share one array so tick can test them in a loop; a touched mine is moved far off.
     */
    FIGUR[] minen;
    FIGUR geist1;
    FIGUR geist2;
    FIGUR geist3;
    FIGUR zauberGeist1;
    FIGUR zauberGeist2;
    FIGUR zauberGeist3;
    FIGUR plageGeist1;
    FIGUR plageGeist2;
    FIGUR plageGeist3;
    FIGUR zombie1;
    FIGUR zombie2;
    FIGUR zombie3;
    FIGUR geschoss1;
    FIGUR geschoss2;
    FIGUR geschoss3;
    /**
     * Three blocks of four: indices 0-3 belong to plageGeist1, 4-7 to plageGeist2 and 8-11 to
     * plageGeist3.
     */
    FIGUR[] plageGeschoss;
    FIGUR todesbild;
    /**
     * Kept centered on the player each frame by aufSpieler.
     */
    FIGUR verdunklung;
    /**
     * Key icon that, with schlüsselanzahlText beside it, forms the key display positioned relative
     * to the player.
     */
    FIGUR schlüsselanzahl;
    //Variablen List
    List<FIGUR> wand;
    //Variabeln Texte
    TEXT schlüsselanzahlText;
    TEXT ziel;
    TEXT level;
    TEXT reset;
    /**
     * Shown through the level and ziel texts, which aufSpieler keeps at +9 in y from the player.
     */
    String levelText = "Level 10";
    String zielText = "Entkomme den Labyrinth";
    //Variablen Labyrinth
    Maze Labyrinth;

    public LEVEL_10()
    {
        wand = new ArrayList<>();
        Labyrinth = new Maze(13,13);
        minen = new FIGUR[200];

        for (int i = 0; i < minen.length; i++)
        {
            minen[i] = new FIGUR("blinken","Mine.gif");
            minen[i].skaliere(3);
            // Mines, enemies, key, exit and player all get random centers in 11-139, so any of
            // them may start overlapping another; the player is drawn again off mines and enemies.
            minen[i].setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        }
        Labyrinth.paint(wand);

        plageGeschoss = new FIGUR[12];
        // Parked at (1000,1000) until a plageGeist fires; they still exist there and are tested
        // for hits every tick.
        for (int i = 0; i < plageGeschoss.length; i++)
        {
            plageGeschoss[i] = new FIGUR("PlageGeschoss.png");
            plageGeschoss[i].setzeMittelpunkt(1000,1000);
        }
        // 2000 is above the count limit of 10 and never equals 10, so no burst is counted or
        // retired before the first launch sets 0.
        plageEnde1 = 2000;
        plageEnde2 = 2000;
        plageEnde3 = 2000;
        schlüssel = new FIGUR("Schlüssel.png");
        schlüssel.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        geist1 = new FIGUR("geistern","Ghosts.png",2,1);
        geist1.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        geist1.skaliere(2);
        geist2 = new FIGUR("geistern","Ghosts.png",2,1);
        geist2.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        geist2.skaliere(2);
        geist3 = new FIGUR("geistern","Ghosts.png",2,1);
        geist3.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        geist3.skaliere(2);
        zauberGeist1 = new FIGUR("ZauberGeist.png");
        zauberGeist1.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        zauberGeist1.skaliere(2);
        zauberGeist2 = new FIGUR("ZauberGeist.png");
        zauberGeist2.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        zauberGeist2.skaliere(2);
        zauberGeist3 = new FIGUR("ZauberGeist.png");
        zauberGeist3.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        zauberGeist3.skaliere(2);
        plageGeist1 = new FIGUR("PlageGeist.png");
        plageGeist1.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        plageGeist1.skaliere(0.05);
        plageGeist2 = new FIGUR("PlageGeist.png");
        plageGeist2.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        plageGeist2.skaliere(0.05);
        plageGeist3 = new FIGUR("PlageGeist.png");
        plageGeist3.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        plageGeist3.skaliere(0.05);
        zombie1 = new FIGUR("Zombie.png");
        zombie1.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        zombie1.macheAktiv();
        zombie1.skaliere(3);
        zombie2 = new FIGUR("Zombie.png");
        zombie2.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        zombie2.macheAktiv();
        zombie2.skaliere(3);
        zombie3 = new FIGUR("Zombie.png");
        zombie3.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        zombie3.macheAktiv();
        zombie3.skaliere(3);
        falltür = new FIGUR("Falltür.png");
        falltür.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        falltür.skaliere(2);

        spieler = new FIGUR("spieler","Spieler.gif");
        spieler.setzeMittelpunkt(zufallsGanzzahlVonBis(11,139),zufallsGanzzahlVonBis(11,139));
        spieler.skaliere(3);
        // The camera follows the player until the exit is reached, when it switches to falltür.
        setzeKamerafokus(spieler);
        spieler.setzeAnimationsgeschwindigkeit("spieler",0.45);
        spieler.macheAktiv();
        // Only the mine array, the plain ghosts and the zombies are passed; zauberGeister and
        // plageGeister are not.
        spielerFreiSetzen(spieler, 139, minen, geist1, geist2, geist3, zombie1, zombie2, zombie3);

        geschoss1 = new FIGUR("feuerball","Feuerball.gif");
        // Fireballs start parked at (10000,1000); after each shot they are parked at (1000,1000)
        // instead.
        geschoss1.setzeMittelpunkt(10000, 1000);
        geschoss1.setzeEbene(0);
        geschoss2 = new FIGUR("feuerball","Feuerball.gif");
        geschoss2.setzeMittelpunkt(10000, 1000);
        geschoss2.setzeEbene(0);
        geschoss3 = new FIGUR("feuerball","Feuerball.gif");
        geschoss3.setzeMittelpunkt(10000, 1000);
        geschoss3.setzeEbene(0);
        // As with plageEnde, 2000 keeps these counters idle: above 100 they are not counted and
        // they never reach 10.
        geschossEnde1 = 2000;
        geschossEnde2 = 2000;
        geschossEnde3 = 2000;

        // With no gravity, the player moves only by the keys and enemies only by their animations.
        setzeSchwerkraft(0);

        verdunklung = new FIGUR("Verdunklung.png");
        // Moved onto the player on the first frame by aufSpieler.
        verdunklung.setzeMittelpunkt(-100,-100);

        schlüsselanzahl = new FIGUR("Schlüssel.png");
        schlüsselanzahl.setzeMittelpunkt(0,0);
        schlüsselanzahl.skaliere(0.9);
        // The content "a" is replaced at the end of every tick with the key count.
        schlüsselanzahlText = new TEXT(0,0,1,"a");
        level = new TEXT(0,0,1,levelText);
        ziel = new TEXT(0,0,1,"Ziel: " + zielText);
        todesbild = new FIGUR("Tot.png");
        // Death image and restart hint wait off-screen until todbild moves them to the player.
        todesbild.setzeMittelpunkt(-1000,10000);
        reset = new TEXT(-1000,-1000,1,"Drücke L um neu zu starten");

        berührt = false;
        tod = false;
        geschossExistiert1 = false;
        geschossExistiert2 = false;
        geschossExistiert3 = false;
        plageExistiert1 = false;
        plageExistiert2 = false;
        plageExistiert3 = false;

        // At this 0.1 ticker interval, a projectile life of 10 ticks is about one second.
        starteTickerNeu(0.1);
    }

    @Override
    public void tick()
    {
        for (int i = 0; i < minen.length; i++)
        {
            // The tod == false guard lets only the first hazard touched in a tick call tod.
            // Stopping the ticker does not end the current tick, so later checks in the same tick
            // would otherwise call tod again.
            if (spieler.beruehrt(minen[i]) && tod == false)
            {
                // Moved away so this mine no longer touches the player.
                minen[i].setzeMittelpunkt(70000,70000);
                tod();
            }       
        }

        // Each enemy, fireball and plague projectile gets its own check with the same tod guard.
        if (spieler.beruehrt(geist1) && tod == false)
        {
            tod();
        }       

        if (spieler.beruehrt(geist2) && tod == false)
        {
            tod();
        }        

        if (spieler.beruehrt(geist3) && tod == false)
        {
            tod();
        }       

        if (spieler.beruehrt(zombie1) && tod == false)
        {
            tod();
        }        

        if (spieler.beruehrt(zombie2) && tod == false)
        {
            tod();
        }        

        if (spieler.beruehrt(zombie3) && tod == false)
        {
            tod();
        }        

        if(spieler.beruehrt(geschoss1) && tod == false)
        {
            tod();
        }

        if(spieler.beruehrt(geschoss2) && tod == false)
        {
            tod();
        }

        if(spieler.beruehrt(geschoss3) && tod == false)
        {
            tod();
        }  

        for (int i = 0; i < plageGeschoss.length; i++)
        {
            if (spieler.beruehrt(plageGeschoss[i]) && tod == false)
            {
                tod();
            }
        }

        // There is no tod guard here. The key is counted on touch, then shifted 1000 on both axes
        // so it is not counted again. This runs before the exit test, so a key and the exit
        // touched in the same tick both count.
        if (spieler.beruehrt(schlüssel))
        {
            schlüsselImBesitz ++;
            schlüssel.verschiebenUm(1000,1000);
        }

        if (spieler.beruehrt(falltür) && schlüsselImBesitz >= benötigteSchlüssel && tod == false)
        {
            // Stopping the ticker ends enemy movement and shots. The player is shifted 500 on both
            // axes away from the exit, and berührt freezes the keys. tod stays false.
            stoppeTicker();
            setzeKamerafokus(falltür);
            spieler.verschiebenUm(500,500);
            berührt = true;
            System.out.println("Du hast alle Level geschafft!");
        }  

        // Math.sqrt(d*d) is the absolute value |d|, so the chase zone is a square of half-width 7
        // around the player. Example: zombie at (50,50), player at (45,48): |dx| 5 and |dy| 2 are
        // both within 7, so it follows; with the player at (40,48), |dx| is 10 and it walks at
        // random.
        double deltaXzombie1 = zombie1.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYzombie1 = zombie1.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        if (Math.sqrt(deltaXzombie1*deltaXzombie1)<=7 && Math.sqrt(deltaYzombie1*deltaYzombie1)<=7)
        {
            spielerFolgen(zombie1);
        }
        else
        {
            zufälligHerumlaufen(zombie1);
        }        

        // Same square test for zombie2.
        double deltaXzombie2 = zombie2.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYzombie2 = zombie2.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        if (Math.sqrt(deltaXzombie2*deltaXzombie2)<=7 && Math.sqrt(deltaYzombie2*deltaYzombie2)<=7)
        {
            spielerFolgen(zombie2);
        }
        else
        {
            zufälligHerumlaufen(zombie2);
        }  

        // Same square test for zombie3.
        double deltaXzombie3 = zombie3.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYzombie3 = zombie3.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        if (Math.sqrt(deltaXzombie3*deltaXzombie3)<=7 && Math.sqrt(deltaYzombie3*deltaYzombie3)<=7)
        {
            spielerFolgen(zombie3);
        }
        else
        {
            zufälligHerumlaufen(zombie3);
        } 

        // zauberGeister follow only when at least 7 away on both axes, the opposite of the zombie
        // test. Once lined up within 7 on either axis, they stop following and can shoot.
        double deltaXzauberGeist1 = zauberGeist1.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYzauberGeist1 = zauberGeist1.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        if (Math.sqrt(deltaXzauberGeist1*deltaXzauberGeist1)>=7 && Math.sqrt(deltaYzauberGeist1*deltaYzauberGeist1)>=7)
        {
            spielerFolgen(zauberGeist1);
        }

        double deltaXzauberGeist2 = zauberGeist2.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYzauberGeist2 = zauberGeist2.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        if (Math.sqrt(deltaXzauberGeist2*deltaXzauberGeist2)>=7 && Math.sqrt(deltaYzauberGeist2*deltaYzauberGeist2)>=7)
        {
            spielerFolgen(zauberGeist2);
        }

        double deltaXzauberGeist3 = zauberGeist3.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYzauberGeist3 = zauberGeist3.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        if (Math.sqrt(deltaXzauberGeist3*deltaXzauberGeist3)>=7 && Math.sqrt(deltaYzauberGeist3*deltaYzauberGeist3)>=7)
        {
            spielerFolgen(zauberGeist3);
        }

        // Fires when the ghost is within 6 of the player on either axis, its fireball is not in
        // flight and berührt is false, using deltas taken before this tick's follow move. Example:
        // ghost (80,40), player (77,60): dx 3, dy -20. Since 3 < 7 it does not follow, and since 3
        // < 6 a fireball starts at (80,40) toward (77,60). At |dx| 6.5 with |dy| 20, the ghost
        // neither follows nor fires.
        if((6 > Math.sqrt(deltaXzauberGeist1*deltaXzauberGeist1) || 6 > Math.sqrt(deltaYzauberGeist1*deltaYzauberGeist1)) && geschossExistiert1 == false && berührt == false)
        {
            // The fireball is aimed at the player's current position and does not track later
            // movement.
            geschossEndeX1 = spieler.nenneMittelpunktX();
            geschossEndeY1 = spieler.nenneMittelpunktY();
            geschoss1.setzeMittelpunkt(zauberGeist1.nenneMittelpunktX(),zauberGeist1.nenneMittelpunktY());
            geschoss1.animiereGerade(1,geschossEndeX1,geschossEndeY1,false);
            geschossExistiert1 = true;
            // Counter restarts; geschossAufhören1 retires this shot once it reads 10.
            geschossEnde1 = 0;
        }

        // Same launch rule for zauberGeist2.
        if((6 > Math.sqrt(deltaXzauberGeist2*deltaXzauberGeist2) || 6 > Math.sqrt(deltaYzauberGeist2*deltaYzauberGeist2)) && geschossExistiert2 == false && berührt == false)
        {
            geschossEndeX2 = spieler.nenneMittelpunktX();
            geschossEndeY2 = spieler.nenneMittelpunktY();
            geschoss2.setzeMittelpunkt(zauberGeist2.nenneMittelpunktX(),zauberGeist2.nenneMittelpunktY());
            geschoss2.animiereGerade(1,geschossEndeX2,geschossEndeY2,false);
            geschossExistiert2 = true;
            geschossEnde2 = 0;
        }

        // Same launch rule for zauberGeist3.
        if((6 > Math.sqrt(deltaXzauberGeist3*deltaXzauberGeist3) || 6 > Math.sqrt(deltaYzauberGeist3*deltaYzauberGeist3)) && geschossExistiert3 == false && berührt == false)
        {
            geschossEndeX3 = spieler.nenneMittelpunktX();
            geschossEndeY3 = spieler.nenneMittelpunktY();
            geschoss3.setzeMittelpunkt(zauberGeist3.nenneMittelpunktX(),zauberGeist3.nenneMittelpunktY());
            geschoss3.animiereGerade(1,geschossEndeX3,geschossEndeY3,false);
            geschossExistiert3 = true;
            geschossEnde3 = 0;
        }

        double deltaXplageGeist1 = plageGeist1.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYplageGeist1 = plageGeist1.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        // Same follow rule as the zauberGeister, at least 7 on both axes.
        if (Math.sqrt(deltaXplageGeist1*deltaXplageGeist1)>=7 && Math.sqrt(deltaYplageGeist1*deltaYplageGeist1)>=7)
        {
            spielerFolgen(plageGeist1);
        }

        // A burst triggers at under 8 on either axis, wider than the fireball's 6 and overlapping
        // the follow zone. At |dx| 7.5 and |dy| 30, the ghost both follows and bursts. The four
        // projectiles fly 8 units along each diagonal from the ghost's center, whichever side the
        // player is on.
        if((8 > Math.sqrt(deltaXplageGeist1*deltaXplageGeist1) || 8 > Math.sqrt(deltaYplageGeist1*deltaYplageGeist1)) && plageExistiert1 == false && berührt == false)
        {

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

        double deltaXplageGeist2 = plageGeist2.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYplageGeist2 = plageGeist2.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        // Same follow and burst rules for plageGeist2, using block 4-7.
        if (Math.sqrt(deltaXplageGeist2*deltaXplageGeist2)>=7 && Math.sqrt(deltaYplageGeist2*deltaYplageGeist2)>=7)
        {
            spielerFolgen(plageGeist2);
        }

        if((8 > Math.sqrt(deltaXplageGeist2*deltaXplageGeist2) || 8 > Math.sqrt(deltaYplageGeist2*deltaYplageGeist2)) && plageExistiert2 == false && berührt == false)
        {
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

        double deltaXplageGeist3 = plageGeist3.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYplageGeist3 = plageGeist3.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        // Same follow and burst rules for plageGeist3, using block 8-11.
        if (Math.sqrt(deltaXplageGeist3*deltaXplageGeist3)>=7 && Math.sqrt(deltaYplageGeist3*deltaYplageGeist3)>=7)
        {
            spielerFolgen(plageGeist3);
        }

        if((8 > Math.sqrt(deltaXplageGeist3*deltaXplageGeist3) || 8 > Math.sqrt(deltaYplageGeist3*deltaYplageGeist3)) && plageExistiert3 == false && berührt == false)
        {
            plageStartX3 = plageGeist3.nenneMittelpunktX();
            plageStartY3 = plageGeist3.nenneMittelpunktY();
            plageGeschoss[8].setzeMittelpunkt(plageStartX3,plageStartY3);
            plageGeschoss[9].setzeMittelpunkt(plageStartX3,plageStartY3);
            plageGeschoss[10].setzeMittelpunkt(plageStartX3,plageStartY3);
            plageGeschoss[11].setzeMittelpunkt(plageStartX3,plageStartY3);
            plageGeschoss[8].animiereGerade(1,plageStartX3+8,plageStartY3+8,false);
            plageGeschoss[9].animiereGerade(1,plageStartX3+8,plageStartY3-8,false);
            plageGeschoss[10].animiereGerade(1,plageStartX3-8,plageStartY3+8,false);
            plageGeschoss[11].animiereGerade(1,plageStartX3-8,plageStartY3-8,false);
            plageExistiert3 = true;
            plageEnde3 = 0;
        }

        // Plain ghosts follow every tick with no distance test.
        spielerFolgen(geist1);
        spielerFolgen(geist2);
        spielerFolgen(geist3);

        // Retiring runs before counting. A shot fired in tick N has counter 1 after that tick and
        // 10 after tick N+9, so tick N+10 retires it, giving ten ticks of flight.
        geschossAufhören1();
        geschossAufhören2();
        geschossAufhören3();
        plageAufhören1();
        plageAufhören2();
        plageAufhören3();

        // Counting stops above 100, so the parked values 2000 and 10000 stay put.
        if (geschossEnde1<=100)
        {
            geschossEnde1++;
        }

        if (geschossEnde2<=100)
        {
            geschossEnde2++;
        }

        if (geschossEnde3<=100)
        {
            geschossEnde3++;
        }

        // Plague counters stop at 10 instead and hold that value until plageAufhören sees it the
        // next tick.
        if (plageEnde1<10)
        {
            plageEnde1++;
        }

        if (plageEnde2<10)
        {
            plageEnde2++;
        }

        if (plageEnde3<10)
        {
            plageEnde3++;
        }
        // Written every tick, so the display follows schlüsselImBesitz within one tick.
        schlüsselanzahlText.setzeInhalt(schlüsselImBesitz + "/" + benötigteSchlüssel);
    }

    public void tod()
    {
        // Stopping the ticker ends enemy moves and shots. The player is tilted 90 degrees with its
        // animation paused, and both flags freeze movement, leaving only L. Timer(true) is a
        // daemon timer, so it does not keep the JVM alive; todbild runs on its own thread after
        // 1500 ms.
        stoppeTicker();
        spieler.setzeDrehwinkel(90);
        spieler.pausiereAnimation(false);

        berührt = true;
        tod = true;

        new Timer(true).schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    todbild();
                }
            },1500);
    }

    public void todbild()
    {
        // Since the player cannot move after tod, this places the death image where death happened
        // and the restart hint 7 lower in y.
        todesbild.setzeMittelpunkt(spieler.nenneMittelpunktX(),spieler.nenneMittelpunktY());
        reset.setzeMittelpunkt(spieler.nenneMittelpunktX(),spieler.nenneMittelpunktY()-7);
    }

    public void geschossAufhören1() 
    {
        // Acts only when the counter equals exactly 10. It parks the fireball, resets the target,
        // sets 10000 so the counter is frozen and never matches again, and clears the flag so the
        // ghost may fire again.
        if (geschossEnde1==10)
        {
            geschoss1.setzeMittelpunkt(1000,1000);
            geschossEndeX1 = 1000;
            geschossEndeY1 = 1000;
            geschossEnde1 = 10000;
            geschossExistiert1 = false;
        }
    }

    public void geschossAufhören2() 
    {
        // Same as geschossAufhören1 for fireball 2.
        if (geschossEnde2==10)
        {
            geschoss2.setzeMittelpunkt(1000,1000);
            geschossEndeX2 = 1000;
            geschossEndeY2 = 1000;
            geschossEnde2 = 10000;
            geschossExistiert2 = false;
        }
    }

    public void geschossAufhören3() 
    {
        // Same as geschossAufhören1 for fireball 3.
        if (geschossEnde3==10)
        {
            geschoss3.setzeMittelpunkt(1000,1000);
            geschossEndeX3 = 1000;
            geschossEndeY3 = 1000;
            geschossEnde3 = 10000;
            geschossExistiert3 = false;
        }
    }

    public void plageAufhören1() 
    {
        // Once plageEnde1 is exactly 10, block 0-3 is parked at (2000,2000), the counter is frozen
        // at 10000 and the next burst is allowed.
        if (plageEnde1==10)
        {
            plageGeschoss[0].setzeMittelpunkt(2000,2000);
            plageGeschoss[1].setzeMittelpunkt(2000,2000);
            plageGeschoss[2].setzeMittelpunkt(2000,2000);
            plageGeschoss[3].setzeMittelpunkt(2000,2000);
            plageEnde1 = 10000;
            plageExistiert1 = false;
        }
    }

    public void plageAufhören2() 
    {
        // Same for block 4-7.
        if (plageEnde2==10)
        {
            plageGeschoss[4].setzeMittelpunkt(2000,2000);
            plageGeschoss[5].setzeMittelpunkt(2000,2000);
            plageGeschoss[6].setzeMittelpunkt(2000,2000);
            plageGeschoss[7].setzeMittelpunkt(2000,2000);
            plageEnde2 = 10000;
            plageExistiert2 = false;
        }
    }

    public void plageAufhören3() 
    {
        // Same for block 8-11.
        if (plageEnde3==10)
        {
            plageGeschoss[8].setzeMittelpunkt(2000,2000);
            plageGeschoss[9].setzeMittelpunkt(2000,2000);
            plageGeschoss[10].setzeMittelpunkt(2000,2000);
            plageGeschoss[11].setzeMittelpunkt(2000,2000);
            plageEnde3 = 10000;
            plageExistiert3 = false;
        }
    }

    public void spielerFolgen(FIGUR gegner)
    {
        // Moves gegner 0.3 toward the player over 0.1, along the axis with the larger gap only; a
        // tie goes to the y axis. Nothing happens while touching or when both gaps are 0. Example:
        // enemy (60,50), player (50,45): |dx| 10 > |dy| 5 and dx > 0, so it heads to (59.7,50)
        // with spiegelnHorizontal(false), the setting the player gets when moving left with A.
        double deltaX = gegner.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaY = gegner.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        if (gegner.beruehrt(spieler)==false)
        {
            if (Math.sqrt(deltaX*deltaX) > Math.sqrt(deltaY*deltaY))
            {
                if (deltaX != 0)
                {
                    if (deltaX > 0)
                    {
                        gegner.animiereGerade(0.1,gegner.nenneMittelpunktX()-0.3,gegner.nenneMittelpunktY(),false);    
                        gegner.spiegelnHorizontal(false);
                    }
                    else
                    {
                        gegner.animiereGerade(0.1,gegner.nenneMittelpunktX()+0.3,gegner.nenneMittelpunktY(),false);    
                        gegner.spiegelnHorizontal(true);
                    }   
                }
            }
            else
            {
                if (deltaY != 0)
                {
                    if (deltaY > 0)
                    {
                        gegner.animiereGerade(0.1,gegner.nenneMittelpunktX(),gegner.nenneMittelpunktY()-0.3,false);    
                    }
                    else
                    {
                        gegner.animiereGerade(0.1,gegner.nenneMittelpunktX(),gegner.nenneMittelpunktY()+0.3,false);    
                    } 
                }
            }
        }    
    }

    public void zufälligHerumlaufen(FIGUR gegner)
    {
        // Up to four fresh draws from 0 to 20 are made, each hitting 20 with chance 1/21. The
        // first hit picks right, left, up or down in that order, so later directions are slightly
        // less likely. A call changes direction with chance 1 - (20/21)^4, about 18 percent. With
        // no hit, the shared direction from any earlier call, for any zombie, is kept.
        if (gegner.beruehrt(spieler)==false)
        {
            if (zufallsGanzzahlVonBis(0,20)==20)
            {
                gegner.spiegelnHorizontal(true);
                läuftNachRechts = true;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = false;
            }
            else if (zufallsGanzzahlVonBis(0,20)==20)
            {
                gegner.spiegelnHorizontal(false);
                läuftNachRechts = false;
                läuftNachLinks = true;
                läuftNachOben = false;
                läuftNachUnten = false;
            }
            else if (zufallsGanzzahlVonBis(0,20)==20)
            {
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = true;
                läuftNachUnten = false;
            }
            else if (zufallsGanzzahlVonBis(0,20)==20)
            {
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = true;
            }
        }    
        // Touch is tested again before moving. The step is 0.3 over 0.1, as in spielerFolgen, and
        // läuftNachOben moves +y, the same direction W moves the player.
        if (gegner.beruehrt(spieler)==false)
        {
            if (läuftNachRechts == true)
            {
                gegner.animiereGerade(0.1,gegner.nenneMittelpunktX()+0.3,gegner.nenneMittelpunktY(),false);  
            }
            else if (läuftNachLinks == true)
            {
                gegner.animiereGerade(0.1,gegner.nenneMittelpunktX()-0.3,gegner.nenneMittelpunktY(),false);  
            }
            else if (läuftNachOben == true)
            {
                gegner.animiereGerade(0.1,gegner.nenneMittelpunktX(),gegner.nenneMittelpunktY()+0.3,false);  
            }
            else if (läuftNachUnten == true)
            {
                gegner.animiereGerade(0.1,gegner.nenneMittelpunktX(),gegner.nenneMittelpunktY()-0.3,false);  
            }
        }    
    }

    @Override
    public void tasteReagieren(int taste)
    {
        // L matches the hint text. It only counts after death, not after reaching the exit.
        if (taste == KeyEvent.VK_L && tod == true)
        {
            // The new level is only constructed here; no reference to it is kept.
            tod = false;
            new LEVEL_1();
        }
    }

    /**
     * Moves 0.1 per frame update, independent of s, with D, A, W and S. berührt freezes the
     * player after death or the exit.
     */
    @Override
    public void bildAktualisierungReagieren(double s)
    {
        // Each key is tested on its own, so diagonals combine and opposite keys cancel.
        if (istTasteGedrueckt(KeyEvent.VK_D) && berührt != true)
        {
            spieler.verschiebenUm(0.1,0);
            spieler.spiegelnHorizontal(true);
        }
        if (istTasteGedrueckt(KeyEvent.VK_A) && berührt != true)
        {
            spieler.verschiebenUm(-0.1,0);
            spieler.spiegelnHorizontal(false);
        }
        if (istTasteGedrueckt(KeyEvent.VK_W) && berührt != true)
        {
            spieler.verschiebenUm(0,0.1);
        }
        if (istTasteGedrueckt(KeyEvent.VK_S) && berührt != true)
        {
            spieler.verschiebenUm(0,-0.1);
        }
        // Runs after movement so the overlay and texts sit on this frame's position; it also runs
        // after death or the exit, keeping them on the frozen player.
        aufSpieler();
    }

    private void aufSpieler()
    {
        // Each element is null-checked on its own, so one not yet assigned is skipped without
        // stopping the others. The local spielerX and spielerY shadow the fields of the same
        // names, which this method leaves unchanged.
        if (verdunklung!=null && spieler!=null)
        {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            //Position von Verdunklung auf Position von Spieler ändern
            verdunklung.setzeMittelpunkt(spielerX, spielerY);
        }
        if (schlüsselanzahlText!=null && spieler!=null)
        {
            // With the player at (50,50), the count goes to (39,59), the key icon to (38,59), the
            // level text to (61,59) and the goal text to (50,59).
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            //Position von Schlüsselanzahl auf Position von Spieler ändern
            schlüsselanzahlText.setzeMittelpunkt(spielerX-11, spielerY+9);
        }
        if (schlüsselanzahl!=null && spieler!=null)
        {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            //Position von Schlüssel auf Position von Spieler ändern
            schlüsselanzahl.setzeMittelpunkt(spielerX-12, spielerY+9);
        }
        if (level!=null && spieler!=null)
        {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            //Position von Level auf Position von Spieler ändern
            level.setzeMittelpunkt(spielerX+11, spielerY+9);
        }
        if (ziel!=null && spieler!=null)
        {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            //Position von Ziel auf Position von Spieler ändern
            ziel.setzeMittelpunkt(spielerX, spielerY+9);
        }
    }
}
