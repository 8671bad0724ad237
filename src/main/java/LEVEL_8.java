/*
 * Runs one level of a top-down maze game. The constructor scatters mines, enemies, a key and a
 * trapdoor at random, parks projectiles and the death screen far off-screen, builds the HUD and
 * then starts the ticker. Each tick checks touches (death, key pickup, exit to LEVEL_9), moves the
 * enemies, fires projectiles and retires them through tick counters. Each frame moves the player
 * with WASD and keeps the darkness overlay and HUD centred on the player. The flag berührt freezes
 * input and new shots after death or exit, and tod lets L restart at LEVEL_1.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the LEVEL callbacks tick, tasteReagieren and bildAktualisierungReagieren, which share
 * the figures and flags below.
 */
public class LEVEL_8 extends LEVEL{
    
    /**
     * Current heading for zufälligHerumlaufen; as instance fields they are shared, so a new
     * heading rolled for one zombie also changes the heading of the other.
     */
    boolean läuftNachRechts, läuftNachLinks, läuftNachOben, läuftNachUnten;
    /**
     * berührt blocks WASD and new shots once the player has died or reached the trapdoor; tod is
     * true only after a death and guards both repeated tod() calls and the restart key.
     */
    boolean geschossExistiert1, geschossExistiert2, plageExistiert, tod, berührt;
    double geschossEndeX1, geschossEndeY1, geschossEndeX2, geschossEndeY2, spielerX, spielerY, plageStartX, plageStartY;
    /**
     * Tick counters since a shot was fired: 0 on firing, retired when they reach 10, then parked
     * at 10000 so they stop counting.
     */
    int geschossEnde1, geschossEnde2, plageEnde;
    
    /**
     * The trapdoor opens once this count reaches benötigteSchlüssel; the HUD shows both as
     * "count/needed".
     */
    int schlüsselImBesitz=0;
    int benötigteSchlüssel=1;
    
    FIGUR spieler, schlüssel, falltür, minen[], geist1, geist2, zauberGeist1, zauberGeist2, plageGeist, zombie1, zombie2, geschoss1, geschoss2, plageGeschoss[], todesbild, verdunklung, schlüsselanzahl;
    List<FIGUR> wand = new ArrayList<>();
    TEXT schlüsselanzahlText, ziel, level, reset;
    
    
    String levelText = "Level 8";
    String zielText = "Entkomme den Labyrinth";
    
    Maze Labyrinth = new Maze(11, 11);
    
    public LEVEL_8(){
        // Every object draws x and y independently from 11..119, so mines, enemies, key and
        // trapdoor can spawn overlapping one another. The player is drawn again off mines and enemies.
        minen = new FIGUR [100];
        // Each of the 100 mines gets its own random centre, so some may land on the same spot.
        for(int i=0; i < minen.length; i++){
            minen[i]= new FIGUR("blinken", "Mine.gif");
            minen[i].skaliere(3.0);
            minen[i].setzeMittelpunkt(zufallsGanzzahlVonBis(11, 119), zufallsGanzzahlVonBis(11, 119));
        }
        
        // Hands the wall list to the 11 by 11 maze.
        Labyrinth.paint(wand);
        
        plageGeschoss = new FIGUR [4];
        for(int i=0; i < plageGeschoss.length; i++){
            plageGeschoss[i] = new FIGUR("PlageGeschoss.png");
            // Parked far away so the player cannot touch a plague shot until a burst moves them.
            plageGeschoss[i].setzeMittelpunkt(1000, 1000);
        }
        // Starting at 2000, above the limit of 10, the counter neither counts up nor triggers
        // plageAufhören until the first burst sets it to 0.
        plageEnde = 2000;
        
        schlüssel = new FIGUR("Schlüssel.png");
        schlüssel.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 119), zufallsGanzzahlVonBis(11, 119));
        
        geist1 = new FIGUR("geistern", "Ghosts.png", 2, 1);
        geist1.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 119), zufallsGanzzahlVonBis(11, 119));
        geist1.skaliere(2);
        
        geist2 = new FIGUR("geistern", "Ghosts.png", 2, 1);
        geist2.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 119), zufallsGanzzahlVonBis(11, 119));
        geist2.skaliere(2);
        
        zauberGeist1 = new FIGUR("ZauberGeist.png");
        zauberGeist1.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 119), zufallsGanzzahlVonBis(11, 119));
        zauberGeist1.skaliere(2);
        
        zauberGeist2 = new FIGUR("ZauberGeist.png");
        zauberGeist2.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 119), zufallsGanzzahlVonBis(11, 119));
        zauberGeist2.skaliere(2);
        
        plageGeist = new FIGUR("PlageGeist.png");
        plageGeist.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 119), zufallsGanzzahlVonBis(11, 119));
        plageGeist.skaliere(0.05);
        
        zombie1 = new FIGUR("Zombie.png");
        zombie1.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 119), zufallsGanzzahlVonBis(11, 119));
        zombie1.macheAktiv();
        zombie1.skaliere(3);
        
        zombie2 = new FIGUR("Zombie.png");
        zombie2.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 119), zufallsGanzzahlVonBis(11, 119));
        zombie2.macheAktiv();
        zombie2.skaliere(3);
        
        falltür = new FIGUR("Falltür.png");
        falltür.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 119), zufallsGanzzahlVonBis(11, 119));
        falltür.skaliere(2);
        
        spieler = new FIGUR("spieler", "Spieler.gif");
        spieler.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 119), zufallsGanzzahlVonBis(11, 119));
        spieler.skaliere(3);
        // The camera follows the player, so the HUD placed in aufSpieler stays in view.
        setzeKamerafokus(spieler);
        spieler.setzeAnimationsgeschwindigkeit("spieler", 0.45);
        spieler.macheAktiv();
        spielerFreiSetzen(spieler, 119, minen, geist1, geist2, zombie1, zombie2);
        
        geschoss1 = new FIGUR("feuerball", "Feuerball.gif");
        // Both fireballs wait off-screen until a magic ghost fires; 2000 in their counters keeps
        // them idle, as with plageEnde.
        geschoss1.setzeMittelpunkt(10000, 1000);
        geschoss1.setzeEbene(0);
        
        geschoss2 = new FIGUR("feuerball", "Feuerball.gif");
        geschoss2.setzeMittelpunkt(10000, 1000);
        geschoss2.setzeEbene(0);
        
        geschossEnde1=2000;
        geschossEnde2=2000;
        
        // No gravity, so figures move only through the code below.
        setzeSchwerkraft(0);
        
        verdunklung = new FIGUR("Verdunklung.png");
        verdunklung.setzeMittelpunkt(-100, -100);

        
        schlüsselanzahl = new FIGUR("Schlüssel.png");
        schlüsselanzahl.setzeMittelpunkt(0,0);
        schlüsselanzahl.skaliere(0.9);

        // Placeholder text, overwritten with the key count on the first tick.
        schlüsselanzahlText = new TEXT(0,0,1,"a");
        level = new TEXT(0,0,1, levelText);
        ziel = new TEXT(0,0,1, "Ziel: "+zielText);
        
        todesbild=new FIGUR("Tot.png");
        // The death image and restart prompt stay off-screen until todbild moves them to the
        // player.
        todesbild.setzeMittelpunkt(-1000, 10000);
        
        reset = new TEXT(-1000, -1000, 1, "Drücke L um neu zu starten");
        
        berührt=false;
        tod=false;
        geschossExistiert1=false;
        geschossExistiert2=false;
        plageExistiert=false;
        
        // Started last, because tick reads every figure created above.
        starteTickerNeu(0.1);  
    }
    
    @Override
    public void tick(){
        
        // A touched mine is sent far away; the tod check means only the first hit in a tick calls
        // tod().
        for(int i=0; i < minen.length; i++){
            if (spieler.beruehrt(minen[i]) && tod==false){
                minen[i].setzeMittelpunkt(70000, 70000);
                tod();
            }

        }
        
        // Plain ghosts, zombies, fireballs and plague shots all kill on touch, each guarded so
        // tod() runs once.
        if (spieler.beruehrt(geist1) && tod==false){
            tod();
        }
        if (spieler.beruehrt(geist2) && tod==false){
            tod();
        }
        if (spieler.beruehrt(zombie1) && tod==false){
            tod();
        }
        if (spieler.beruehrt(zombie2) && tod==false){
            tod();
        }
        if (spieler.beruehrt(geschoss1) && tod==false){
            tod();
        }
        if (spieler.beruehrt(geschoss2) && tod==false){
            tod();
        }
        for(int i=0; i < plageGeschoss.length; i++){
            if (spieler.beruehrt(plageGeschoss[i]) && tod==false){
                tod();
            }
        }
    
        // No death check here; moving the key 1000 units on each axis puts it out of reach, so the
        // count rises only once.
        if (spieler.beruehrt(schlüssel)){
            schlüsselImBesitz++;
            schlüssel.verschiebenUm(1000, 1000);
        }
        
        // Exit: stops the ticker, moves the camera to the trapdoor, moves the player away, sets
        // berührt to freeze input and opens LEVEL_9.
        if (spieler.beruehrt(falltür) && schlüsselImBesitz>=benötigteSchlüssel && tod==false){
            stoppeTicker();
            setzeKamerafokus(falltür);
            spieler.verschiebenUm(500, 500);
            berührt=true;
            new LEVEL_9();
        }
        
        // sqrt(d*d) is |d|, so a zombie chases only inside a square of ±7 around the player; dx=5,
        // dy=-6 chases, dx=5, dy=8 wanders.
        double deltaXzombie1=zombie1.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYzombie1=zombie1.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        
        if (Math.sqrt(deltaXzombie1*deltaXzombie1)<=7 && Math.sqrt(deltaYzombie1*deltaYzombie1)<=7){
            spielerFolgen(zombie1);
        }
        else{
            zufälligHerumlaufen(zombie1);
        }
        
        double deltaXzombie2=zombie2.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYzombie2=zombie2.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        
        if (Math.sqrt(deltaXzombie2*deltaXzombie2)<=7 && Math.sqrt(deltaYzombie2*deltaYzombie2)<=7){
            spielerFolgen(zombie2);
        }
        else{
            zufälligHerumlaufen(zombie2);
        }
        
        double deltaXzauberGeist1=zauberGeist1.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYzauberGeist1=zauberGeist1.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        
        // A magic ghost follows only while at least 7 away on both axes; with dx=10, dy=3 it stops
        // moving.
        if (Math.sqrt(deltaXzauberGeist1*deltaXzauberGeist1)>=7 && Math.sqrt(deltaYzauberGeist1*deltaYzauberGeist1)>=7){
            spielerFolgen(zauberGeist1);
        }

        double deltaXzauberGeist2=zauberGeist2.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYzauberGeist2=zauberGeist2.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        
        if (Math.sqrt(deltaXzauberGeist2*deltaXzauberGeist2)>=7 && Math.sqrt(deltaYzauberGeist2*deltaYzauberGeist2)>=7){
            spielerFolgen(zauberGeist2);
        }
        
        // Fires when either axis is under 6, so dx=3, dy=20 fires too. The target is the player's
        // spot in this tick, so the shot does not track later movement.
        if ((6 > Math.sqrt(deltaXzauberGeist1*deltaXzauberGeist1) || 6 > Math.sqrt(deltaYzauberGeist1*deltaYzauberGeist1)) && geschossExistiert1==false && berührt==false){
            geschossEndeX1=spieler.nenneMittelpunktX();
            geschossEndeY1=spieler.nenneMittelpunktY();
            
            geschoss1.setzeMittelpunkt(zauberGeist1.nenneMittelpunktX(), zauberGeist1.nenneMittelpunktY());
            geschoss1.animiereGerade(1, geschossEndeX1, geschossEndeY1,false);
            geschossExistiert1=true;
            geschossEnde1=0;
        }
        
        // Same firing rule for the second magic ghost, with its own flag and counter.
        if ((6 > Math.sqrt(deltaXzauberGeist2*deltaXzauberGeist2) || 6 > Math.sqrt(deltaYzauberGeist2*deltaYzauberGeist2)) && geschossExistiert2==false && berührt==false){
            geschossEndeX2=spieler.nenneMittelpunktX();
            geschossEndeY2=spieler.nenneMittelpunktY();
            
            geschoss2.setzeMittelpunkt(zauberGeist2.nenneMittelpunktX(), zauberGeist2.nenneMittelpunktY());
            geschoss2.animiereGerade(1, geschossEndeX2, geschossEndeY2,false);
            geschossExistiert2=true;
            geschossEnde2=0;
        }
        
        double deltaXplageGeist=plageGeist.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaYplageGeist=plageGeist.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        
        // The plague ghost uses the magic ghosts' follow rule.
        if (Math.sqrt(deltaXplageGeist*deltaXplageGeist)>=7 && Math.sqrt(deltaYplageGeist*deltaYplageGeist)>=7){
            spielerFolgen(plageGeist);
        }
        
        // When either axis is under 8, four shots leave the ghost's centre toward the four
        // diagonal points 8 units away on each axis.
        if ((8 > Math.sqrt(deltaXplageGeist*deltaXplageGeist) || 8 > Math.sqrt(deltaYplageGeist*deltaYplageGeist)) && plageExistiert==false && berührt==false){
            plageStartX=plageGeist.nenneMittelpunktX();
            plageStartY=plageGeist.nenneMittelpunktY();
            
            plageGeschoss[0].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[1].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[2].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[3].setzeMittelpunkt(plageStartX, plageStartY);
            
            plageGeschoss[0].animiereGerade(1, plageStartX+8, plageStartY+8,false);
            plageGeschoss[1].animiereGerade(1, plageStartX+8, plageStartY-8,false);
            plageGeschoss[2].animiereGerade(1, plageStartX-8, plageStartY+8,false);
            plageGeschoss[3].animiereGerade(1, plageStartX-8, plageStartY-8,false);
            
            plageExistiert=true;
            plageEnde=0;
        }
        
        // Plain ghosts follow at any distance.
        spielerFolgen(geist1);
        spielerFolgen(geist2);
        // Retire checks run before the counters rise: a shot fired this tick goes from 0 to 1 now,
        // reads 10 at the check ten ticks later and is then removed, so it lives ten ticks.
        geschossAufhören1();
        geschossAufhören2();
        plageAufhören();
        // The ≤100 limit keeps the parked values 2000 and 10000 from counting.
        if (geschossEnde1<=100){
            geschossEnde1++;
        }
        if (geschossEnde2<=100){
            geschossEnde2++;
        }
        // Stops at 10 so plageAufhören sees exactly 10 once.
        if (plageEnde<10){
            plageEnde++;
        }
        
        schlüsselanzahlText.setzeInhalt(schlüsselImBesitz+"/"+benötigteSchlüssel);
            
    }
    
    /**
     * Stops the ticker, lays the player on its side and freezes input; the death screen follows
     * after 1500 ms.
     */
    public void tod(){
        stoppeTicker();
        spieler.setzeDrehwinkel(90);
        spieler.pausiereAnimation(false);
        berührt=true;
        tod=true;
        // A daemon Timer, so it does not keep the JVM running; todbild runs on the timer's thread.
        java.util.Timer timer=new java.util.Timer(true);
        timer.schedule(new java.util.TimerTask()
        {
            public void run(){
                todbild();
            }
        },1500);
    }
        /**
         * Places the death image on the player with the restart prompt 7 units below.
         */
        public void todbild(){
        todesbild.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY());
        reset.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY()-7);
    }
    /**
     * Parks the fireball, its target and its counter once ten ticks have passed, letting this
     * ghost fire again.
     */
    public void geschossAufhören1(){
        if (geschossEnde1==10){
            geschoss1.setzeMittelpunkt(1000, 1000);
            geschossEndeX1=1000;
            geschossEndeY1=1000;
            geschossEnde1=10000;
            geschossExistiert1=false;
        }
    }
    
    public void geschossAufhören2(){
        if (geschossEnde2==10){
            geschoss2.setzeMittelpunkt(1000, 1000);
            geschossEndeX2=1000;
            geschossEndeY2=1000;
            geschossEnde2=10000;
            geschossExistiert2=false;
        }
    }
    
    /**
     * Parks all four plague shots together and lets the next burst start.
     */
    public void plageAufhören(){
        if (plageEnde==10){
            plageGeschoss[0].setzeMittelpunkt(2000, 2000);
            plageGeschoss[1].setzeMittelpunkt(2000, 2000);
            plageGeschoss[2].setzeMittelpunkt(2000, 2000);
            plageGeschoss[3].setzeMittelpunkt(2000, 2000);
            plageEnde=10000;
            plageExistiert=false;
        }
    }
    
    /**
     * Steps the enemy 0.3 toward the player along the axis with the larger gap and mirrors it to
     * face that way; nothing moves while touching.
     */
    public void spielerFolgen(FIGUR gegner){
        double deltaX=gegner.nenneMittelpunktX()-spieler.nenneMittelpunktX();
        double deltaY=gegner.nenneMittelpunktY()-spieler.nenneMittelpunktY();
        
        if (gegner.beruehrt(spieler)==false){
            // Ties go to the vertical branch. Example: dx=5, dy=-2 gives |5|>|2| and deltaX>0, so
            // the enemy moves -0.3 on x.
            if (Math.sqrt(deltaX*deltaX) > Math.sqrt(deltaY*deltaY)){
                if (deltaX!=0){
                    if (deltaX>0){
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX()-0.3, gegner.nenneMittelpunktY(),false);
                        gegner.spiegelnHorizontal(false);
                    }
                    else{
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX()+0.3, gegner.nenneMittelpunktY(),false);
                        gegner.spiegelnHorizontal(true);
                    }
                }
            }
            else if (deltaY!=0){
                 if (deltaY>0){
                    gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY()-0.3,false);
                 }
                else{
                    gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY()+0.3,false);
                }
            }
        }
    }
    
    /**
     * Random wander: sometimes picks a new heading, then steps 0.3 along the current one unless
     * touching the player.
     */
    public void zufälligHerumlaufen(FIGUR gegner){
        if (gegner.beruehrt(spieler)==false){
            // Each else-if rolls a fresh number from 0..20, so right has chance 1/21, left
            // (20/21)(1/21), and so on; with no hit the old heading stays, and with none set yet
            // the zombie stands still.
            if (zufallsGanzzahlVonBis(0,20)==20){
                gegner.spiegelnHorizontal(true);
                läuftNachRechts=true;
                läuftNachLinks=false;
                läuftNachOben=false;
                läuftNachUnten=false;
            }
            else if (zufallsGanzzahlVonBis(0,20)==20){
                gegner.spiegelnHorizontal(false);
                läuftNachRechts=false;
                läuftNachLinks=true;
                läuftNachOben=false;
                läuftNachUnten=false;
            }
            else if (zufallsGanzzahlVonBis(0,20)==20){
                läuftNachRechts=false;
                läuftNachLinks=false;
                läuftNachOben=true;
                läuftNachUnten=false;
            }
            else if (zufallsGanzzahlVonBis(0,20)==20){
                läuftNachRechts=false;
                läuftNachLinks=false;
                läuftNachOben=false;
                läuftNachUnten=true;
            }
        }
        // Touch is checked again before moving, so a zombie stays put while touching the player.
        if (gegner.beruehrt(spieler)==false){
            if (läuftNachRechts){
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX()+0.3, gegner.nenneMittelpunktY(),false);
                
            }
            else if (läuftNachLinks){
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX()-0.3, gegner.nenneMittelpunktY(),false);
            }
            else if (läuftNachOben){
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY()+0.3,false);
            }
            else if (läuftNachUnten){
                gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY()-0.3,false);
            }
        }   
    }
    
    /**
     * L works only after a death and starts over at LEVEL_1.
     */
    @Override
    public void tasteReagieren(int taste){
        if (taste==KeyEvent.VK_L && tod==true){
            tod=false;
            new LEVEL_1();
        }
    }
    
    /**
     * Each held key moves the player 0.1 per frame call; the frame time s is not used.
     */
    @Override
    public void bildAktualisierungReagieren(double s){
        if (istTasteGedrueckt(KeyEvent.VK_D) && berührt==false){
            spieler.verschiebenUm(0.1, 0);
            spieler.spiegelnHorizontal(true);
        }
        if (istTasteGedrueckt(KeyEvent.VK_A) && berührt==false){
            spieler.verschiebenUm(-0.1, 0);
            spieler.spiegelnHorizontal(false);
        }
        if (istTasteGedrueckt(KeyEvent.VK_W) && berührt==false){
            spieler.verschiebenUm(0, 0.1);
        }
        if (istTasteGedrueckt(KeyEvent.VK_S) && berührt==false){
            spieler.verschiebenUm(0, -0.1);
        }
        aufSpieler();
    }
    
    /**
     * Keeps the darkness overlay and the HUD at fixed offsets from the player; each null check
     * skips an element not yet assigned. The local spielerX and spielerY shadow the fields of the
     * same name.
     */
    private void aufSpieler(){
        if (verdunklung!=null && spieler!=null){
            double spielerX = spieler.nenneMx();
                double spielerY = spieler.nenneMy();
                verdunklung.setzeMittelpunkt(spielerX, spielerY);
        }
        if (schlüsselanzahlText!=null && spieler!=null){
            double spielerX = spieler.nenneMx();
                double spielerY = spieler.nenneMy();
                schlüsselanzahlText.setzeMittelpunkt(spielerX-11, spielerY+9);
        }
        if (schlüsselanzahl!=null && spieler!=null){
            double spielerX = spieler.nenneMx();
                double spielerY = spieler.nenneMy();
                schlüsselanzahl.setzeMittelpunkt(spielerX-12, spielerY+9);
        }
        if (level!=null && spieler!=null){
            double spielerX = spieler.nenneMx();
                double spielerY = spieler.nenneMy();
                level.setzeMittelpunkt(spielerX+11, spielerY+9);
        }
        if (ziel!=null && spieler!=null){
            double spielerX = spieler.nenneMx();
                double spielerY = spieler.nenneMy();
                ziel.setzeMittelpunkt(spielerX, spielerY+9);
        }
    }
    
}
