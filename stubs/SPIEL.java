// Stand-in for the game engine's SPIEL class, written from the levels' calls. It is no engine:
// it opens one Swing window, draws the current game's figures and texts, moves them frame by
// frame and hands keys, frames and ticks to the game that holds the window.

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class SPIEL {

    /** Pixels per unit. */
    static final double EINHEIT = 30;

    static JFrame fenster;
    /** The game that holds the window: only it is drawn and gets keys, frames and ticks. */
    static SPIEL aktuell;
    static final Set<Integer> gedrueckt = new HashSet<>();
    static final Random zufall = new Random();
    static long letztesBild;

    /** Figures and texts of this game, in the order made. */
    final List<Object> inhalt = new CopyOnWriteArrayList<>();
    FIGUR fokus;
    double schwerkraft;
    Timer ticker;

    public SPIEL() {
        this(800, 600);
    }

    public SPIEL(int breite, int hoehe) {
        Runnable uebernehmen = () -> {
            if (fenster == null) {
                fensterOeffnen(breite, hoehe);
            }
            if (aktuell != null) {
                aktuell.stoppeTicker();
            }
            aktuell = this;
        };
        if (SwingUtilities.isEventDispatchThread()) {
            uebernehmen.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(uebernehmen);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void fensterOeffnen(int breite, int hoehe) {
        JPanel flaeche = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                aktuell.zeichnen((Graphics2D) g, getWidth(), getHeight());
            }
        };
        flaeche.setBackground(Color.BLACK);
        flaeche.setPreferredSize(new Dimension(breite, hoehe));
        fenster = new JFrame();
        fenster.add(flaeche);
        fenster.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (gedrueckt.add(e.getKeyCode())) {
                    aktuell.tasteReagieren(e.getKeyCode());
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
                gedrueckt.remove(e.getKeyCode());
            }
        });
        fenster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        fenster.pack();
        fenster.setVisible(true);
        letztesBild = System.nanoTime();
        new Timer(16, e -> bild()).start();
    }

    /** One frame: moves the current game's figures, calls its frame hook and redraws. */
    private static void bild() {
        long jetzt = System.nanoTime();
        double sekunden = (jetzt - letztesBild) / 1e9;
        letztesBild = jetzt;
        SPIEL spiel = aktuell;
        for (Object o : spiel.inhalt) {
            if (o instanceof FIGUR f) {
                f.bildSchritt(sekunden, spiel.schwerkraft);
            }
        }
        spiel.bildAktualisierungReagieren(sekunden);
        fenster.repaint();
    }

    /** Draws with the camera's focus in the middle: a unit is EINHEIT pixels, and y grows upwards. */
    private void zeichnen(Graphics2D g, int breite, int hoehe) {
        if (fokus != null) {
            g.translate(breite / 2.0 - fokus.x * EINHEIT, hoehe / 2.0 + fokus.y * EINHEIT);
        }
        List<Object> liste = new ArrayList<>(inhalt);
        liste.sort(Comparator.comparingInt(o -> o instanceof FIGUR f ? f.ebene : 0));
        for (Object o : liste) {
            if (o instanceof FIGUR f) {
                f.zeichnen(g);
            } else {
                ((TEXT) o).zeichnen(g);
            }
        }
    }

    public void tick() {
    }

    public void tasteReagieren(int taste) {
    }

    public void bildAktualisierungReagieren(double sekunden) {
    }

    public void starteTickerNeu(double sekunden) {
        stoppeTicker();
        ticker = new Timer((int) Math.round(sekunden * 1000), e -> tick());
        ticker.start();
    }

    public void stoppeTicker() {
        if (ticker != null) {
            ticker.stop();
        }
    }

    public boolean istTasteGedrueckt(int taste) {
        return gedrueckt.contains(taste);
    }

    public void setzeKamerafokus(FIGUR figur) {
        fokus = figur;
    }

    public void setzeSchwerkraft(double schwerkraft) {
        this.schwerkraft = schwerkraft;
    }

    public int zufallsGanzzahlVonBis(int von, int bis) {
        return von + zufall.nextInt(bis - von + 1);
    }
}
