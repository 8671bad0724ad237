import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LEVEL_2 extends LEVEL{
	//Spieler ist als einizges in einem Labyrinth gefangen und muss es verlassen. Dabei muss er auf Zombies und Geistern achten, die ihn töten.
	//Das Ziel ist einen Schlüssel zu finden um die Falltür zu öffnen, die ins nächste Level führt. 
	//Jedoch sind 10 Minen im Labyrinth versteckt. Wenn der Spieler auf diese drauftritt explodiert er.
	//Der Spieler bewegt sich mithilfe der Tasten "W", "A", "S" und "D". 
	
	boolean läuftNachRechts;
	boolean läuftNachLinks;
	boolean läuftNachOben;
	boolean läuftNachUnten;
	
	boolean tod;
	boolean berührt;
	
	double spielerX;
	double spielerY;
	
	int schlüsselImBesitz = 0;
	int benötigteSchlüssel = 1;
	
	FIGUR spieler;
	FIGUR schlüssel;
	FIGUR falltür;
	FIGUR[] minen;
	FIGUR Test1;
	FIGUR Test2;
	FIGUR geist;
	FIGUR zombie;
	FIGUR todesbild;
	FIGUR verdunklung;
	FIGUR schlüsselanzahl;
	
	List<FIGUR> wand;
	
	TEXT schlüsselanzahlText;
	TEXT ziel;
	TEXT level;
	TEXT reset;
	
	String zielText = "Entkomme den Labyrinth";
	String levelText = "Level 2";

	Maze Labyrinth;
	
	public LEVEL_2() {
		wand = new ArrayList<FIGUR>();
		
		Labyrinth = new Maze(5,5); //erstellt ein Labyrinth in der Größe 5x5
		
		minen = new FIGUR[10]; //generiert 10 Minen im Labyrinth
		for (int i = 0; i < minen.length; i++) { //wenn der Spieler darauf drauftritt, explodiert er.
			minen[i] = new FIGUR("blinken", "Mine.gif");
			minen[i].skaliere(3);
			// Mines, key, enemies, trapdoor and player all get random centres from the same range
			// 11 to 59 on both axes. Only the player is drawn again off mines and enemies.
			minen[i].setzeMittelpunkt(zufallsGanzzahlVonBis(11, 59), zufallsGanzzahlVonBis(11, 59)); //generiert diese per Zufall im Labyrinth
		}
		
		Labyrinth.paint(wand); //generierung des Labyrinths
		
		schlüssel = new FIGUR("Schlüssel.png"); //durch die Figur muss sich der Spieler hindurch bewegen, um zu gewinnen
		schlüssel.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 59), zufallsGanzzahlVonBis(11, 59)); //generiert eine zufällige Stelle im Labyrinth
		
		geist = new FIGUR("geistern", "Ghosts.png", 2, 1); //greift den Spieler an und erstarrt ihn
		geist.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 59), zufallsGanzzahlVonBis(11, 59));
		geist.skaliere(2);
		
		zombie = new FIGUR("Zombie.png"); //greift ihn ebenfalls an und erstarrt den Spieler
		zombie.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 59), zufallsGanzzahlVonBis(11, 59));
		zombie.macheAktiv();
		zombie.skaliere(3);
		
		falltür = new FIGUR("Falltür.png"); //wenn der Spieler genügend Schlüssel gesammelt hat, darf er sich durch die Falltür bewegen und gelangt somit zum nächsten Level
		falltür.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 59), zufallsGanzzahlVonBis(11, 59));
		falltür.skaliere(2);
		
		spieler = new FIGUR("spieler", "Spieler.gif");
		spieler.setzeMittelpunkt(zufallsGanzzahlVonBis(11, 59), zufallsGanzzahlVonBis(11, 59));
		spieler.skaliere(3);
		setzeKamerafokus(spieler);
		spieler.setzeAnimationsgeschwindigkeit("spieler", 0.45);
		spieler.macheAktiv();
		spielerFreiSetzen(spieler, 59, minen, geist, zombie);

		// Gravity is turned off because the maze is seen from above, so W and S move the player
		// freely up and down.
		setzeSchwerkraft(0);
		
		verdunklung = new FIGUR("Verdunklung.png"); //bietet klare Sicht für den Spieler, bis zur Kamerafokus
		verdunklung.setzeMittelpunkt(-100, -100); //verdunkelt den Rest des Labyrinths
		
		schlüsselanzahl = new FIGUR("Schlüssel.png");
		schlüsselanzahl.setzeMittelpunkt(00, 00);
		schlüsselanzahl.skaliere(0.9);

		schlüsselanzahlText = new TEXT(00, 00, 1, "a"); //Anzahl benötigter Schlüssel und aktuell Anzahl
		level = new TEXT(00, 00, 1, levelText);
		ziel = new TEXT(00, 00, 1, "Ziel: " + zielText);
		
		todesbild = new FIGUR("Tot.png"); //Tot Bildschirm
		todesbild.setzeMittelpunkt(-1000, 10000);
		
		reset = new TEXT(-1000, -1000, 1, "Drücke L um neu zu starten"); //Hinweis um neuzustarten
		
		berührt = false;
		tod = false;
		
		
		
		// The ticker runs every 0.1 s. The chase steps of 0.3 per 0.1 s animation match this
		// rhythm.
		starteTickerNeu(0.1);
	}
	
	public void tick() {
		
		for (int i = 0; i < minen.length; i++) {
			if(spieler.beruehrt(minen[i]) && !tod) { //wenn der Spieler auf eine Mine tritt, stirbt der Spieler
				// The mine that went off is moved far out of the maze so it cannot be touched
				// again. The !tod check keeps a second mine in the same tick from calling tod()
				// again.
				minen[i].setzeMittelpunkt(70000, 70000);
				tod();
			}
		}
		
		if(spieler.beruehrt(geist) && !tod){
			tod();
		}
		
		if(spieler.beruehrt(zombie) && !tod) {
			tod();
		}
		
		if(spieler.beruehrt(schlüssel)) {
			schlüsselImBesitz++;
			// The key is moved away so that it is counted only once, not once per tick while the
			// player stands on it.
			schlüssel.verschiebenUm(1000, 1000);
		}
		
		if(spieler.beruehrt(falltür) && schlüsselImBesitz >= benötigteSchlüssel && !tod) { //sobald der Spieler genügend Schlüssel gesammelt hat, kommt er in das nächste Level
			stoppeTicker();
			setzeKamerafokus(falltür);
			spieler.verschiebenUm(500, 500);
			// berührt = true blocks the WASD movement in bildAktualisierungReagieren.
			berührt = true;
			new LEVEL_3();
		}
		
		//Wenn der Spieler in einem gewissen Umkreis des Zombies ist, folgt er den Spieler.
		//Wenn der Spieler aber nicht genügend nah ist, läuft der Zombie zufällig durch das Labyrinth.
		double deltaXzombie = zombie.nenneMittelpunktX() - spieler.nenneMittelpunktX();
		double deltaYzombie = zombie.nenneMittelpunktY() - spieler.nenneMittelpunktY();
		
		// sqrt(d*d) is the absolute distance, so the zombie chases inside a 7 by 7 square around
		// the player, not a circle. Example: dx = 5, dy = -6 makes it follow, dx = 8 does not.
		if(Math.sqrt(deltaXzombie*deltaXzombie) <= 7 && Math.sqrt(deltaYzombie*deltaYzombie) <= 7) {
			spielerFolgen(zombie);
		}else{
			zufälligHerumlaufen(zombie);
		}
		
		spielerFolgen(geist);
		
		schlüsselanzahlText.setzeInhalt(schlüsselImBesitz + "/" + benötigteSchlüssel);
	}
	
	public void tod() {//wenn der Spieler stirbt, wird er gestoppt und ein Tod Bildschirm wird angezeigt
		stoppeTicker();
		// Turning the sprite 90 degrees and pausing its animation shows the player lying down.
		spieler.setzeDrehwinkel(90);
		spieler.pausiereAnimation(true);
		berührt = true;
		tod = true;
		// The death screen appears 1500 ms later. It is called from the Timer's own thread, not
		// from the ticker.
		new Timer(true).schedule(new TimerTask() { 
		    @Override
		    public void run() {
		        todbild();
		    }
		}, 1500);
	}
	
	public void todbild() { //zeigt den Tod Bildschirm an
		todesbild.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY());
		reset.setzeMittelpunkt(spieler.nenneMittelpunktX(), spieler.nenneMittelpunktY()-7);
	}
	
	/**
	 * The enemy moves only along the axis with the larger distance. When both distances are equal
	 * it moves along Y. A positive deltaX means the enemy is to the right of the player, so it
	 * steps left.
	 */
	public void spielerFolgen(FIGUR gegner) { //lässt den Gegner den Spieler folgen
		double deltaX = gegner.nenneMittelpunktX()-spieler.nenneMittelpunktX();
		double deltaY = gegner.nenneMittelpunktY()-spieler.nenneMittelpunktY();
		
		if(!gegner.beruehrt(spieler)) {
			if(Math.sqrt(deltaX*deltaX) > Math.sqrt(deltaY*deltaY)) {
				if(deltaX != 0) {
					if(deltaX > 0) {
						gegner.animiereGerade(0.1, gegner.nenneMittelpunktX()-0.3, gegner.nenneMittelpunktY(), false);
						gegner.spiegelnHorizontal(false);
					}else{
						gegner.animiereGerade(0.1, gegner.nenneMittelpunktX()+0.3, gegner.nenneMittelpunktY(), false);
						gegner.spiegelnHorizontal(true);
					}
				}
			}else {
				if(deltaY != 0) {
					if(deltaY > 0) {
						gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY()-0.3, false);
					}else{
						gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY()+0.3, false);
					}
				}
			}
		}
	}
	
	/**
	 * Each tick makes up to four draws, and each one has to hit 20. The chosen direction stays in
	 * the fields until a later draw hits. Until the first hit, all flags are false and the enemy
	 * stands still.
	 */
	public void zufälligHerumlaufen(FIGUR gegner) { //lässt den Gegner zufällig durch das Labyrinth laufen
		if(!gegner.beruehrt(spieler)) {
			if(zufallsGanzzahlVonBis(0, 20) == 20) {
				gegner.spiegelnHorizontal(true);
				läuftNachRechts = true;
				läuftNachLinks = false;
				läuftNachOben = false;
				läuftNachUnten = false;
				
			}else if(zufallsGanzzahlVonBis(0, 20) == 20) {
				gegner.spiegelnHorizontal(false);
				läuftNachRechts = false;
				läuftNachLinks = true;
				läuftNachOben = false;
				läuftNachUnten = false;
			}else if(zufallsGanzzahlVonBis(0, 20) == 20) {
				läuftNachRechts = false;
				läuftNachLinks = false;
				läuftNachOben = true;
				läuftNachUnten = false;
			}else if(zufallsGanzzahlVonBis(0, 20) == 20) {
				läuftNachRechts = false;
				läuftNachLinks = false;
				läuftNachOben = false;
				läuftNachUnten = true;
			}
		}
		
		if(!gegner.beruehrt(spieler)) {
			if(läuftNachRechts) {
				gegner.animiereGerade(0.1, gegner.nenneMittelpunktX()+0.3, gegner.nenneMittelpunktY(), false);
			}else if(läuftNachLinks){
				gegner.animiereGerade(0.1, gegner.nenneMittelpunktX()-0.3, gegner.nenneMittelpunktY(), false);
			}else if(läuftNachOben) {
				gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY()+0.3, false);
			}else if(läuftNachUnten) {
				gegner.animiereGerade(0.1, gegner.nenneMittelpunktX(), gegner.nenneMittelpunktY()-0.3, false);
			}
		}
	}
	
	public void tasteReagieren(int taste) {
		// L matches the restart hint. A restart always begins again at LEVEL_1.
		if (taste == KeyEvent.VK_L && tod) { //Wenn der Spieler tot ist, bietet sich die Möglichkeit noch einmal anzufeangen
			tod = false;
			new LEVEL_1();
		}
	}
	
	public void bildAktualisierungReagieren(double s) {
		// Each held key of D, A, W and S moves the player by 0.1 per frame, so two keys together
		// move diagonally.
		if(istTasteGedrueckt(KeyEvent.VK_D) && !berührt) { //Wenn der Spieler die Taste drückt, bewegt er sich nach rechts
			spieler.verschiebenUm(0.1, 0);
			spieler.spiegelnHorizontal(true);
		}
		if(istTasteGedrueckt(KeyEvent.VK_A) && !berührt) { //Wenn der Spieler die Taste drückt, bewegt er sich nach links
			spieler.verschiebenUm(-0.1, 0);
			spieler.spiegelnHorizontal(false);
		}
		if(istTasteGedrueckt(KeyEvent.VK_W) && !berührt) { //Wenn der Spieler die Taste drückt, bewegt er sich nach oben
			spieler.verschiebenUm(0, 0.1);
		}
		if(istTasteGedrueckt(KeyEvent.VK_S) && !berührt) { //Wenn der Spieler die Taste drückt, bewegt er sich nach unten
			spieler.verschiebenUm(0, -0.1);
		}
		
        aufSpieler();
	}
	
	private void aufSpieler() { //Methode um Figuren am Spieler anzukleben
		
        if (verdunklung != null && spieler != null) {
            double spielerX = spieler.nenneMx();
            double spielerY = spieler.nenneMy();

            verdunklung.setzeMittelpunkt(spielerX, spielerY);
        }
        
        if(schlüsselanzahlText != null && spieler != null) {
        	double spielerX = spieler.nenneMx();
        	double spielerY = spieler.nenneMy();
        	
        	// The HUD stays 9 units above the player. The key icon sits at -12, the count at -11,
        	// the goal text in the centre and the level name at +11.
        	schlüsselanzahlText.setzeMittelpunkt(spielerX - 11, spielerY + 9);
        }
        
        if(schlüsselanzahl != null && spieler != null) {
        	double spielerX = spieler.nenneMx();
        	double spielerY = spieler.nenneMy();
        	
        	schlüsselanzahl.setzeMittelpunkt(spielerX - 12, spielerY + 9);
        }
        if(ziel != null && spieler != null) {
        	double spielerX = spieler.nenneMx();
        	double spielerY = spieler.nenneMy();
        	
        	ziel.setzeMittelpunkt(spielerX, spielerY + 9);
        }
        if(level != null && spieler != null) {
        	double spielerX = spieler.nenneMx();
        	double spielerY = spieler.nenneMy();
        	
        	level.setzeMittelpunkt(spielerX + 11, spielerY + 9);
        }
    }
}
