/*
 * Runs one maze level: the constructor puts mines, a key, a trapdoor, enemies and the player at
 * random spots between 11 and 69 on both axes, parks the other sprites far off the field and
 * starts the ticker. Each tick checks the player against every hazard, collects the key, opens the
 * trapdoor to LEVEL_4, and moves the zombie, the shooting ghost and the plain ghost. Each frame
 * update moves the player by WASD and drags the darkening overlay and the HUD along with it. The
 * flags tod and berührt are shared by all of this: once set, movement and shooting stop, and after
 * a death L restarts from LEVEL_1.
 */
import static java.lang.Math.sqrt;

import java.util.ArrayList;
import java.util.List;

public class LEVEL_3 extends LEVEL { 

    /**
     * The four direction flags hold the zombie's current random-walk heading between ticks.
     * berührt freezes player movement and fireball shots; tod marks a death, keeps death from
     * firing twice and enables the restart key.
     */
    boolean läuftNachRechts, läuftNachLinks, läuftNachOben, läuftNachUnten, geschossExistiert, plageExistiert,
              tod, berührt;

    /**
     * Target point of the current fireball, taken from the player's position when the shot is
     * fired.
     */
    double geschossEndeX, geschossEndeY, spielerX, spielerY; 

    /**
     * geschossEnde counts ticks since the last shot; it starts at 2000 so nothing is cleared
     * before the first shot.
     */
    int geschossEnde, schlüsselImBesitz = 0; 

    int benötigteSchlüssel = 1; 

    FIGUR spieler, schlüssel, falltür, minen[], geist, zauberGeist, zombie, geschoss, plageGeschoss[], 
            todesbild, verdunklung, schlüsselanzahl;

    List<FIGUR> wand = new ArrayList<>();

    TEXT schlüsselanzahlText, ziel, level, reset;

    String zielText = "Entkomme den Labyrinth"; 

    String levelText = "Level 3";

    Maze Labyrinth = new Maze(6,6);

    public LEVEL_3() {
        minen = new FIGUR[15];
        for (int i = 0; i < minen.length; i++) {
            // Each of the 15 mines is scaled by 3 and placed at random, independently of the maze
            // walls.
            minen[i] = new FIGUR("blinken", "Mine.gif");
            minen[i].skaliere(3);
            minen[i].setzeMittelpunkt(zufallsGanzzahlVonBis(11,69), zufallsGanzzahlVonBis(11,69));  
        }

        // Hands the wall list to the 6 by 6 maze's paint call.
        Labyrinth.paint(wand);

        plageGeschoss = new FIGUR[4]; 
        for (int i = 0; i < plageGeschoss.length; i++) {
            plageGeschoss[i] = new FIGUR("PlageGeschoss.png"); 
            // The four projectiles are parked at (1000, 1000), outside the 11 to 69 play area.
            plageGeschoss[i].setzeMittelpunkt(1000, 1000); 
        }

        schlüssel = new FIGUR("Schlüssel.png");
        schlüssel.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69), zufallsGanzzahlVonBis(11,69));

        geist = new FIGUR("geistern", "Ghosts.png", 2, 1); 
        geist.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69), zufallsGanzzahlVonBis(11,69));
        geist.skaliere(2);

        zauberGeist = new FIGUR("ZauberGeist.png"); 
        zauberGeist.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69), zufallsGanzzahlVonBis(11,69));
        zauberGeist.skaliere(2);

        zombie = new FIGUR("Zombie.png"); 
        zombie.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69), zufallsGanzzahlVonBis(11,69));
        zombie.macheAktiv(); 
        zombie.skaliere(3);

        falltür = new FIGUR("Falltür.png"); 
        falltür.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69), zufallsGanzzahlVonBis(11,69));
        falltür.skaliere(2);

        spieler = new FIGUR("spieler", "Spieler.gif"); 
        spieler.setzeMittelpunkt(zufallsGanzzahlVonBis(11,69), zufallsGanzzahlVonBis(11,69));
        spieler.skaliere(3);
        setzeKamerafokus(spieler); 
        // Sets the walk animation speed to 0.45.
        spieler.setzeAnimationsgeschwindigkeit("spieler", 0.6 - 0.15); 
        spieler.macheAktiv(); 
        // Passes the player, the bound 69, the mines, the ghost and the zombie to
        // spielerFreiSetzen, which LEVEL must provide.
        spielerFreiSetzen(spieler, 69, minen, geist, zombie);

        geschoss = new FIGUR("feuerball", "Feuerball.gif"); 
        geschoss.setzeMittelpunkt(10000, 1000);
        geschoss.setzeEbene(0);

        // 2000 lies above 100, so the counter is not incremented and not cleared until a shot
        // resets it to 0.
        geschossEnde = 2000; 

        //"Schwerkraft" deaktivieren:
        setzeSchwerkraft(0);

        verdunklung = new FIGUR("Verdunklung.png");
        verdunklung.setzeMittelpunkt(-100, -100); 

        schlüsselanzahl = new FIGUR("Schlüssel.png"); 
        schlüsselanzahl.setzeMittelpunkt(0, 0); 
        schlüsselanzahl.skaliere(0.9); 

        // The placeholder "a" is replaced on the first tick by a count such as "0/1".
        schlüsselanzahlText = new TEXT(0, 0, 1,"a"); 
        level = new TEXT(0,0,1,levelText);
        ziel = new TEXT(0, 0, 1, "Ziel: " + zielText); 

        todesbild = new FIGUR("Tot.png"); 
        todesbild.setzeMittelpunkt(-1000, 10000); 
        reset = new TEXT(-1000, -1000,1, "Drücke L um neu zu starten"); 

        berührt = false; 
        tod = false; 

        geschossExistiert = false; 
        plageExistiert = false; 

        // Restarts the ticker with 0.1 as its argument; tod() and the trapdoor branch stop it
        // again.
        starteTickerNeu(0.1); 
    }

    public void tick() {
        for (int i = 0; i < minen.length; i++) {
            // The touched mine is moved to (70000, 70000) so it cannot be touched a second time;
            // the tod guard keeps a second hazard in the same tick from calling tod() again.
            if (spieler.beruehrt(minen[i]) && tod == false) {
                minen[i].setzeMittelpunkt(70000,70000);
                tod(); 
            }
        }

        if (spieler.beruehrt(geist) && tod == false) {
            tod(); 
        }

        if (spieler.beruehrt(zombie) && tod == false) {
            tod(); 
        }

        if (spieler.beruehrt(geschoss) && tod == false) {
            tod(); 
        }

        for (int i = 0; i < plageGeschoss.length; i++) {
            if (spieler.beruehrt(plageGeschoss[i]) && tod == false) {
                tod(); 
            }
        }

        if (spieler.beruehrt(schlüssel)) {
            schlüsselImBesitz += 1;
            // The key is moved by (1000, 1000) relative to itself, so one touch counts one key.
            schlüssel.verschiebenUm(1000,1000);
        }

        //Level 3 beenden  
        if (spieler.beruehrt(falltür) && schlüsselImBesitz >= benötigteSchlüssel && tod == false) {
            // Everything below still runs in this call after the next level is created; berührt =
            // true stops further shots.
            stoppeTicker(); 
            setzeKamerafokus(falltür); 
            spieler.verschiebenUm(500,500);
            berührt = true; 
            new LEVEL_4(); 
        }

        // Abstand des Zombies zum Spieler
        double deltaXzombie = zombie.nenneMittelpunktX() - spieler.nenneMittelpunktX(); 
        double deltaYzombie = zombie.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        //Wann folgt der Zombie dem Spieler 
        if (sqrt(deltaXzombie * deltaXzombie) <= 7 && sqrt(deltaYzombie * deltaYzombie)<= 7) {
            spielerFolgen(zombie); 
        } else {
            zufälligHerumlaufen(zombie); 
        } 

        // Spieler folgen, bis Geist Radius von 7 Blöcken erreicht
        double deltaXzauberGeist = zauberGeist.nenneMittelpunktX() - spieler.nenneMittelpunktX(); 
        double deltaYzauberGeist = zauberGeist.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        // The caster moves only while it is at least 7 away on both axes; dx = 10, dy = 3 keeps it
        // in place.
        if (sqrt(deltaXzauberGeist * deltaXzauberGeist) >= 7 && 
        sqrt(deltaYzauberGeist * deltaYzauberGeist) >= 7) {
            spielerFolgen(zauberGeist);
        }

        //Wann schießen
        if ((6 > sqrt(deltaXzauberGeist * deltaXzauberGeist) ||6 > sqrt(deltaYzauberGeist * deltaYzauberGeist)) && geschossExistiert == false
        && berührt == false) {
            geschossEndeX = spieler.nenneMittelpunktX(); 
            geschossEndeY = spieler.nenneMittelpunktY();
            geschoss.setzeMittelpunkt(zauberGeist.nenneMittelpunktX(), zauberGeist.nenneMittelpunktY()); 
            geschoss.animiereGerade(1, geschossEndeX, geschossEndeY, false); 
            geschossExistiert = true; 
            geschossEnde = 0; 
        }

        // Der Geist soll dem Spieler folgen
        spielerFolgen(geist);

        // Clearing runs before the increment: a shot fired at tick n sets 0, reaches 10 at tick
        // n+10 and is then parked, with 10000 stopping the count and geschossExistiert = false
        // allowing the next shot.
        geschossAufhören();      
        if (geschossEnde <= 100) {
            geschossEnde += 1; 
        }

        schlüsselanzahlText.setzeInhalt(schlüsselImBesitz + "/" + benötigteSchlüssel); 
    }

    public void tod() {
        // Stopping the ticker freezes all enemies; the player is turned 90 degrees to show it
        // lying down.
        stoppeTicker(); 
        spieler.setzeDrehwinkel(90); 
        spieler.pausiereAnimation(false);
        berührt = true; 
        tod = true;

        // A daemon Timer waits 1500 ms, then shows the death picture and reset text where the
        // player lies.
        new java.util.Timer(true).schedule( 
            new java.util.TimerTask() {
                public void run() {
                    todbild();
                }
            }, 
            1500
        );
    }

    public void todbild() {
        todesbild.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY());
        // The reset text sits 7 units below the death picture.
        reset.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY()- 7); 
    }

    public void geschossAufhören() {
        // Only the exact value 10 clears the shot; 2000 and 10000 skip this.
        if (geschossEnde == 10) {
            geschoss.setzeMittelpunkt(1000, 1000); 
            geschossEndeX = 1000;     
            geschossEndeY = 1000; 
            geschossEnde = 10000;
            geschossExistiert = false;
        }
    }

    public void spielerFolgen(FIGUR gegner) {
        // Der Gegner folgt dem Spieler
        double deltaX = gegner.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaY = gegner.nenneMittelpunktY() - spieler.nenneMittelpunktY();
        if (!gegner.beruehrt(spieler)) {
            // Moves 0.3 along the axis with the larger gap, toward the player; on a tie the
            // vertical branch runs. With deltaX = 4 (enemy to the right) it steps left and is not
            // mirrored.
            if (sqrt(deltaX * deltaX) > sqrt(deltaY * deltaY)) {
                if (deltaX != 0) {
                    if (deltaX > 0) {
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() - 0.3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(false);
                    } else {
                        gegner.animiereGerade(0.1, gegner.nenneMittelpunktX() + 0.3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(true);
                    }
                }
            } else {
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

    public void aufSpielerSchiessen() {
        geschoss.setzeMittelpunkt(zauberGeist.nenneMittelpunktX(),zauberGeist.nenneMittelpunktY());
        geschoss.animiereGerade(1,spieler.nenneMittelpunktX(),spieler.nenneMittelpunktY(),false);
    }

    public void zufälligHerumlaufen(FIGUR gegner) {
        // Der Gegner soll zufällig im Labyrinth herumlaufen
        if  (!gegner.beruehrt(spieler)) {
            // Each call makes up to four draws over 0 to 20, each hitting 20 with chance 1 in 21;
            // the first hit picks the heading, otherwise the previous heading stays.
            if (zufallsGanzzahlVonBis(0,20) == 20) {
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
            } else if  (zufallsGanzzahlVonBis(0,20) == 20) {
                läuftNachRechts = false; 
                läuftNachLinks = false; 
                läuftNachOben = true;
                läuftNachUnten = false; 
            } else if  (zufallsGanzzahlVonBis(0,20) == 20) {
                läuftNachRechts = false; 
                läuftNachLinks = false; 
                läuftNachOben = false;
                läuftNachUnten = true; 
            }
        }

        if (!gegner.beruehrt(spieler)) {
            // While all flags are still false the zombie stands still; a positive y step counts as
            // up, matching the W key.
            if (läuftNachRechts) {
                gegner.animiereGerade(0.1,gegner.nenneMittelpunktX() + 0.3, gegner.nenneMittelpunktY(), false);
            } else if (läuftNachLinks) {
                gegner.animiereGerade(0.1,gegner.nenneMittelpunktX() - 0.3, gegner.nenneMittelpunktY(), false);
            } else if (läuftNachOben) {
                gegner.animiereGerade(0.1,gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() + 0.3, false);
            } else if (läuftNachUnten) {
                gegner.animiereGerade(0.1,gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() - 0.3, false);
            }
        }
    }

    public void tasteReagieren(int taste) {
        // 'L' is the key the reset text names. It only works after death and restarts from
        // LEVEL_1.
        if (taste == 'L' && tod) {
            // Clearing tod first means a second L press does not build another LEVEL_1.
            tod = false;
            new LEVEL_1(); 
        }
    }

    public void bildAktualisierungReagieren(double s) {
        // Held keys add up, so D and W together move 0.1 on both axes per frame; berührt blocks
        // all four.
        if(istTasteGedrueckt('D') && berührt == false) {// rechts
            spieler.verschiebenUm(+0.1,0);
            spieler.spiegelnHorizontal(true);
        }
        if(istTasteGedrueckt('A') && berührt == false) {// links
            spieler.verschiebenUm(-0.1,0);
            spieler.spiegelnHorizontal(false);
        }
        if(istTasteGedrueckt('W') && berührt == false) {// oben
            spieler.verschiebenUm(0,0.1);
        }
        if(istTasteGedrueckt('S') && berührt == false) {// unten
            spieler.verschiebenUm(0,-0.1);
        }

        // The overlay and HUD follow the player on every frame, after this frame's movement.
        aufSpieler(); 
    }

    /**
     * Each block reads the player's position through nenneMx and nenneMy and puts one element at a
     * fixed offset: overlay centred, key icon at -12 and key count at -11 left and 9 up, level
     * name 11 right and 9 up, goal text centred 9 up. The null checks skip any element not yet
     * built.
     */
    private void aufSpieler() {
        if (verdunklung != null && spieler != null) {
            {
                double spielerX = spieler.nenneMx();
                double spielerY = spieler.nenneMy();  

                verdunklung.setzeMittelpunkt(spielerX, spielerY);
            }
        }

        //Anzeige der Anzahl der Schlüssel
        if (schlüsselanzahlText != null && spieler != null) {
            {
                double spielerX = spieler.nenneMx();
                double spielerY = spieler.nenneMy();  
                schlüsselanzahlText.setzeMittelpunkt(spielerX - 11, spielerY + 9);
            }
        }

        if (schlüsselanzahl != null && spieler != null) {
            {
                double spielerX = spieler.nenneMx();
                double spielerY = spieler.nenneMy();  
                schlüsselanzahl.setzeMittelpunkt(spielerX -12, spielerY + 9);
            }
        }

        if (level != null && spieler != null) {
            {
                double spielerX = spieler.nenneMx();
                double spielerY = spieler.nenneMy();  
                level.setzeMittelpunkt(spielerX + 11, spielerY + 9);
            }
        }

        if (ziel != null && spieler != null) {
            {
                double spielerX = spieler.nenneMx();
                double spielerY = spieler.nenneMy();  
                ziel.setzeMittelpunkt(spielerX, spielerY + 9);
            }
        }
    }
}
