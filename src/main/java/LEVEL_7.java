/*
 * Runs one top-down maze level: the player moves with W, A, S and D, must pick up one key and then
 * touch the trapdoor to start LEVEL_8, and dies on touching a mine, ghost, zombie, fireball or
 * plague shot. tick runs at the ticker interval set in the constructor; it checks collisions,
 * steers each enemy by its distance to the player and times the two kinds of shot. The shot
 * counters and the flags tod and berührt are shared by tick, the timeout helpers, tod and the
 * input handlers. Each frame the HUD is moved to follow the player. After death, pressing L starts
 * LEVEL_1.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LEVEL_7 extends LEVEL
{
    /**
     * berührt is set by both death and the trapdoor; it blocks movement and new shots. tod is set
     * only by death; it lets tick skip further kill checks and enables the L key. The four
     * läuftNach flags hold the wandering direction between calls.
     */
    boolean läuftNachRechts, läuftNachLinks, läuftNachOben, läuftNachUnten, geschossExistiert, plageExistiert, tod, berührt;
    double geschossEndeX, geschossEndeY, spielerX, spielerY, plageStartX, plageStartY;
    /**
     * These count ticks since a shot was fired; 0 means it was just fired. 2000 and 10000 are idle
     * values that never reach the timeout test.
     */
    int geschossEnde, plageEnde;
    int schlüsselImBesitz = 0, benötigteSchlüssel = 1;
    FIGUR spieler, schlüssel, falltür, minen[], geist1, geist2, zauberGeist, plageGeist, zombie, geschoss, plageGeschoss[], todesbild, verdunklung, schlüsselanzahl;
    List<FIGUR>wand;
    TEXT schlüsselanzahlText, ziel, level, reset;
    String levelText = "Level 7", zielText = "Entkomme den Labyrinth";
    Maze Labyrinth;


	/**
	 * Every object spawns at a random centre with both coordinates in 11..109. Only the player
	 * is drawn again until it starts on no mine, ghost or zombie.
	 */
	public LEVEL_7()
	{           
        wand = new ArrayList<FIGUR>();
        
        // The wall list is passed to the 10 by 10 maze's paint, so wand holds whatever walls it
        // adds.
        Labyrinth = new Maze(10, 10);
        
        minen  = new FIGUR[80];
    
        for(int i = 0; i < minen.length; i++)
        {
            // Each of the 80 mines is placed with no check against the others or the walls, so
            // mines may overlap.
            minen[i] = new FIGUR("blinken", "Mine.gif");
            minen[i].skaliere(3.);
            minen[i].setzeMittelpunkt(zufallsGanzzahlVonBis(11, 109), zufallsGanzzahlVonBis(11, 109));
        }

        Labyrinth.paint(wand);

        plageGeschoss = new FIGUR[4];

        for(int i = 0; i < plageGeschoss.length; i++)
        {
            plageGeschoss[i] = new FIGUR("PlageGeschoss.png");
            // The shots are parked far outside the 11..109 play area until a ghost fires them.
            plageGeschoss[i].setzeMittelpunkt(1000., 1000.);
        }   

        plageEnde = 2000;

        schlüssel = new FIGUR("Schlüssel.png");
        schlüssel.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 109), zufallsGanzzahlVonBis(11, 109));

        geist1 = new FIGUR("geistern", "Ghosts.png", 2, 1);
        geist1.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 109), zufallsGanzzahlVonBis(11, 109));
        geist1.skaliere(2.);

        geist2 = new FIGUR("geistern", "Ghosts.png", 2, 1);
        geist2.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 109), zufallsGanzzahlVonBis(11, 109));
        geist2.skaliere(2.);

        zauberGeist = new FIGUR("ZauberGeist.png");
        zauberGeist.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 109), zufallsGanzzahlVonBis(11, 109));
        zauberGeist.skaliere(2.);

        plageGeist = new FIGUR("PlageGeist.png");
        plageGeist.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 109), zufallsGanzzahlVonBis(11, 109));
        // The plague ghost is shrunk to 0.05 while the other enemies are enlarged.
        plageGeist.skaliere(0.05);

        zombie = new FIGUR("Zombie.png");
        zombie.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 109), zufallsGanzzahlVonBis(11, 109));
        zombie.macheAktiv();
        zombie.skaliere(3.);

        falltür = new FIGUR("Falltür.png");
        falltür.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 109), zufallsGanzzahlVonBis(11, 109));
        falltür.skaliere(2.);

        spieler = new FIGUR("spieler", "Spieler.gif");
        spieler.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 109), zufallsGanzzahlVonBis(11, 109));
		spieler.skaliere(3.);
		
        setzeKamerafokus(spieler);
        
        spieler.setzeAnimationsgeschwindigkeit("spieler", .45);
		spieler.macheAktiv();
        spielerFreiSetzen(spieler, 109, minen, geist1, geist2, zombie);
		 
        geschoss = new FIGUR("feuerball","Feuerball.gif");
        // The fireball is parked outside the play area so it cannot touch the player before the
        // first shot.
        geschoss.setzeMittelpunkt(10000., 1000.);
        geschoss.setzeEbene(0);
        geschossEnde = 2000;

        // Gravity is turned off so nothing falls in this top-down level.
        setzeSchwerkraft(0.);

        verdunklung = new FIGUR("Verdunklung.png");
        verdunklung.setzeMittelpunkt(-100., -100.);

        schlüsselanzahl = new FIGUR("Schlüssel.png");
        schlüsselanzahl.setzeMittelpunkt(0., 0.);
        schlüsselanzahl.skaliere(.9);

        // The starting text is replaced on the first tick by the key count, for example "0/1".
        schlüsselanzahlText = new TEXT(0., 0., 1., "a");
        level = new TEXT(0., 0., 1., levelText);
        ziel = new TEXT(0., 0., 1., "Ziel: " + zielText);

        todesbild = new FIGUR("Tot.png");
        todesbild.setzeMittelpunkt(-1000., 10000.);
        

        reset = new TEXT(-1000, -1000, 1., "Drücke L um neu zu starten");

        berührt = false;
        tod = false;
        geschossExistiert = false;
        plageExistiert = false;
        
        // This starts the ticker that calls tick.
        starteTickerNeu(0.1);
    }
	
	@Override
	public void tick()
	{
        for(int i = 0; i < minen.length; i++)
        {
            // The mine that was hit is moved away so it does not trigger again, and the !tod guard
            // makes sure tod runs only once.
            if(spieler.beruehrt(minen[i]) && !tod)
            {
                minen[i].setzeMittelpunkt(70000, 70000);
                tod();
            }
        }
        
        if(spieler.beruehrt(geist1) && !tod)
        {
            tod();
        }

        if(spieler.beruehrt(geist2) && !tod)
        {
            tod();
        }

        if(spieler.beruehrt(zombie) && !tod)
        {
            tod();
        }

        if(spieler.beruehrt(geschoss) && !tod)
        {
            tod();
        }
        
        for(int i = 0; i < plageGeschoss.length; i++)
        {
            if(spieler.beruehrt(plageGeschoss[i]) && !tod)
            {
                tod();
            }
        }
    
        // Picking up the key is not guarded by tod. Moving the key by 1000 on both axes keeps the
        // same key from counting twice.
        if(spieler.beruehrt(schlüssel))
        {
            schlüsselImBesitz++;
            schlüssel.verschiebenUm(1000, 1000);
        }

        // With benötigteSchlüssel at 1, the door works only after the key is taken. The rest of
        // this tick still runs, but setting berührt stops any new shot from firing in it.
        if(spieler.beruehrt(falltür) && schlüsselImBesitz >= benötigteSchlüssel && !tod)
        {
        	stoppeTicker();

        	setzeKamerafokus(falltür);
            // Moving the player by 500 takes it off the stage while the camera rests on the
            // trapdoor.
            spieler.verschiebenUm(500, 500);
            berührt = true;
            
            new LEVEL_8();
        }

        double deltaXzombie = zombie.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzombie = zombie.nenneMittelpunktY() - spieler.nenneMittelpunktY();
        
        // Math.sqrt of a square is the absolute value, so the zombie chases only inside a 7 by 7
        // half-width box. For example, dx=5 and dy=-6 means it chases, while dx=5 and dy=8 means
        // it wanders.
        if(Math.sqrt(deltaXzombie * deltaXzombie) <= 7. && Math.sqrt(deltaYzombie * deltaYzombie) <= 7.)
        {
            spielerFolgen(zombie);
        }
        else
        {
            zufälligHerumlaufen(zombie);
        }

        double deltaXzauberGeist = zauberGeist.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYzauberGeist = zauberGeist.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        // The magic ghost closes in only while it is at least 7 away on both axes, so it stops
        // chasing once it lines up with the player on one axis.
        if(Math.sqrt(deltaXzauberGeist * deltaXzauberGeist) >= 7. && Math.sqrt(deltaYzauberGeist * deltaYzauberGeist) >= 7.)
        {
            spielerFolgen(zauberGeist);
        }

        // A shot fires when the ghost is within 6 on either axis. For example, dx=3 and dy=40
        // fires. The target is the player's position at that moment, not a homing point.
        if((6 > Math.sqrt(deltaXzauberGeist * deltaXzauberGeist) || 6 > Math.sqrt(deltaYzauberGeist * deltaYzauberGeist)) && !geschossExistiert && !berührt)
        {
            geschossEndeX = spieler.nenneMittelpunktX();
            geschossEndeY = spieler.nenneMittelpunktY();
            geschoss.setzeMittelpunkt(zauberGeist.nenneMittelpunktX(), zauberGeist.nenneMittelpunktY());
            geschoss.animiereGerade(1., geschossEndeX, geschossEndeY, false);
            geschossExistiert = true;
            geschossEnde = 0;
        }

        double deltaXplageGeist = plageGeist.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaYplageGeist = plageGeist.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        // This uses the same rules as the magic ghost, but the plague ghost fires when it is
        // within 8 on either axis.
        if(Math.sqrt(deltaXplageGeist * deltaXplageGeist) >= 7. && Math.sqrt(deltaYplageGeist * deltaYplageGeist) >= 7.)
        {
            spielerFolgen(plageGeist);
        }

        if((8. > Math.sqrt(deltaXplageGeist * deltaXplageGeist) || 8. > Math.sqrt(deltaYplageGeist * deltaYplageGeist)) && !plageExistiert && !berührt)
        {
            plageStartX = plageGeist.nenneMittelpunktX();
            plageStartY = plageGeist.nenneMittelpunktY();

            // All four shots start at the ghost and fly 8 units diagonally in the four corner
            // directions.
            plageGeschoss[0].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[1].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[2].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[3].setzeMittelpunkt(plageStartX, plageStartY);
            plageGeschoss[0].animiereGerade(1., plageStartX + 8., plageStartY + 8., false);
            plageGeschoss[1].animiereGerade(1., plageStartX + 8., plageStartY - 8., false);
            plageGeschoss[2].animiereGerade(1., plageStartX - 8., plageStartY + 8., false);
            plageGeschoss[3].animiereGerade(1., plageStartX - 8., plageStartY - 8., false);
            plageExistiert = true;
            plageEnde = 0;
        }
       
        // The two plain ghosts chase every tick, with no distance limit.
        spielerFolgen(geist1);
        spielerFolgen(geist2);
        
        // The timeout checks run before the counters are increased. A shot fired this tick leaves
        // the counter at 1; the tick that sees 10 hides it. So a shot lasts 10 ticks.
        geschossAufhören();

        plageAufhören();

        // The limit of 100 is above 10, so the counter reaches 10. After the shot is hidden, 10000
        // stops the counting. plageEnde stops at 10 by itself.
        if(geschossEnde <= 100)
        {
            geschossEnde++;
        }

        if(plageEnde < 10)
        {
            plageEnde++;
        }

        schlüsselanzahlText.setzeInhalt(schlüsselImBesitz + "/" + benötigteSchlüssel);
    }

    public void tod()
    {
        // The daemon Timer thread does not keep the JVM running. After 1500 ms it calls todbild on
        // that thread, not on the ticker.
        stoppeTicker();
        spieler.setzeDrehwinkel(90);
        spieler.pausiereAnimation(false);
        berührt = true;
        tod = true;

        Timer todbild = new Timer(true);

        todbild.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                todbild();
            }
        }, 1500);
    }

    public void todbild()
    {
        // The death image and the restart prompt are centred on the player, with the prompt 7
        // lower on y.
        todesbild.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY());
        reset.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY() - 7);
    }

    public void geschossAufhören()
    {
        // This fires only on the exact tick the counter reaches 10. Resetting the counter to 10000
        // and clearing geschossExistiert lets the magic ghost fire again.
        if(geschossEnde == 10)
        {
            geschoss.setzeMittelpunkt(1000., 1000.);
            geschossEndeX = 1000.;
            geschossEndeY = 1000.;
            geschossEnde = 10000;
            geschossExistiert = false;
        }
    }

    public void plageAufhören()
    {
        if(plageEnde == 10)
        {
            plageGeschoss[0].setzeMittelpunkt(2000., 2000.);
            plageGeschoss[1].setzeMittelpunkt(2000., 2000.);
            plageGeschoss[2].setzeMittelpunkt(2000., 2000.);
            plageGeschoss[3].setzeMittelpunkt(2000., 2000.);
            plageEnde = 10000;
            plageExistiert = false;
        }
    }

    /**
     * The enemy steps 0.3 along whichever axis has the larger gap. Ties go to the vertical axis.
     * For example, deltaX=5 and deltaY=-2 moves it to x-0.3 and sets the mirror to false. The
     * enemy does not move while it touches the player.
     */
    public void spielerFolgen(FIGUR gegner)
    {
        double deltaX = gegner.nenneMittelpunktX() - spieler.nenneMittelpunktX();
        double deltaY = gegner.nenneMittelpunktY() - spieler.nenneMittelpunktY();

        if(!gegner.beruehrt(spieler))
        {
            if(Math.sqrt(deltaX * deltaX) > Math.sqrt(deltaY * deltaY))
            {
                if(deltaX != 0)
                {
                    if(deltaX > 0)
                    {
                        gegner.animiereGerade(.1, gegner.nenneMittelpunktX() - .3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(false);
                    }
                    else
                    {
                        gegner.animiereGerade(.1, gegner.nenneMittelpunktX() + .3, gegner.nenneMittelpunktY(), false);
                        gegner.spiegelnHorizontal(true);
                    }
                }
            }
            else
            {
                if(deltaY != 0)
                {
                    if(deltaY > 0)
                    {
                        gegner.animiereGerade(.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() - .3, false);
                    }
                    else
                    {
                        gegner.animiereGerade(.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() + .3, false);
                    }
                }
            }
        }
    }

    /**
     * This places the fireball at the magic ghost and sends it at the player. Unlike the firing in
     * tick, it leaves geschossExistiert and geschossEnde unchanged.
     */
    public void aufSpielerSchiessen()
    {
        geschoss.setzeMittelpunkt(zauberGeist.nenneMittelpunktX(), zauberGeist.nenneMittelpunktY());
        geschoss.animiereGerade(1., spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY(), false);
    }

    public void zufälligHerumlaufen(FIGUR gegner)
    {
        if(!gegner.beruehrt(spieler))
        {
            // Each draw from 0..20 hits 20 with chance 1/21, and the first hit picks the
            // direction. If none hit, the stored direction is kept. All flags start false, so the
            // enemy stands still until a draw hits. The flags are fields shared by every enemy
            // passed in.
            if(zufallsGanzzahlVonBis(0, 20) == 20)
            {
                gegner.spiegelnHorizontal(true);
                läuftNachRechts = true;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = false;
            }
            
            
            else if(zufallsGanzzahlVonBis(0, 20) == 20)
            {
                gegner.spiegelnHorizontal(false);
                läuftNachRechts = false;
                läuftNachLinks = true;
                läuftNachOben = false;
                läuftNachUnten = false;
            }
            else if(zufallsGanzzahlVonBis(0, 20) == 20)
            {
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = true;
                läuftNachUnten = false;
            }
            else if(zufallsGanzzahlVonBis(0, 20) == 20)
            {
                läuftNachRechts = false;
                läuftNachLinks = false;
                läuftNachOben = false;
                läuftNachUnten = true;
            }
        }
        
        if(!gegner.beruehrt(spieler))
        {
            if(läuftNachRechts)
            {
                gegner.animiereGerade(.1, gegner.nenneMittelpunktX() + .3, gegner.nenneMittelpunktY(), false);
            }
            else if(läuftNachLinks)
            {
                gegner.animiereGerade(.1, gegner.nenneMittelpunktX() - .3, gegner.nenneMittelpunktY(), false);   
            }
            else if(läuftNachOben)
            {
                gegner.animiereGerade(.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() + .3, false);
            }
            else if(läuftNachUnten)
            {
                gegner.animiereGerade(.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY() - .3, false);
            }
        }
    }

	@Override
	public void tasteReagieren(int taste) 
	{
        // L works only after death. It starts a fresh LEVEL_1 object.
        if(taste == KeyEvent.VK_L && tod == true)
        {
            tod = false;
            new LEVEL_1();
        }
	}
	
	@Override
	public void bildAktualisierungReagieren(double s) 
    {
		// The keys are checked separately, so a diagonal moves 0.1 on both axes in one frame. If D
		// and A are held together, the moves cancel out and A's mirror setting wins.
		if(istTasteGedrueckt(KeyEvent.VK_D) && !berührt)
        {
            spieler.verschiebenUm(.1, 0);
            spieler.spiegelnHorizontal(true);
        }
		
		if(istTasteGedrueckt(KeyEvent.VK_A) && !berührt)
        { 
            spieler.verschiebenUm(-.1, 0);
            spieler.spiegelnHorizontal(false);
        }
		
		if(istTasteGedrueckt(KeyEvent.VK_W) && !berührt)
        {
            spieler.verschiebenUm(0, .1); 
        }
		
		if(istTasteGedrueckt(KeyEvent.VK_S) && !berührt)
        {
            spieler.verschiebenUm(0, -.1);
        }

        // Moving the HUD after the movement step keeps it lined up with the player's new position
        // in the same frame.
        aufSpieler();
	}

    private void aufSpieler() 
    {
        if (verdunklung != null && spieler != null) 
        {
            // These locals hide the spielerX and spielerY fields, which stay unchanged.
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            verdunklung.setzeMittelpunkt(spielerX, spielerY);
        }
        if (schlüsselanzahlText != null && spieler != null) 
        {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            // The HUD sits 9 above the player. The key icon is at -12 with its count at -11, the
            // goal text is centred, and the level name is at +11.
            schlüsselanzahlText.setzeMittelpunkt(spielerX - 11, spielerY + 9);
        }
    
        if (schlüsselanzahl != null && spieler != null) 
        {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            schlüsselanzahl.setzeMittelpunkt(spielerX - 12, spielerY + 9);
        }
    
        if (level != null && spieler != null) 
        {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            level.setzeMittelpunkt(spielerX + 11, spielerY + 9);
        }
    
        if (ziel != null && spieler != null) 
        {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();
            ziel.setzeMittelpunkt(spielerX, spielerY + 9);
        }
    }
}
