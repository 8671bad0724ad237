import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.concurrent.Callable;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Helpers of the tests: steps on the Swing event thread, keys, and the levels' fields by name. */
class Hilfe {

    static final Class<?>[] LEVELS = {LEVEL_0.class, LEVEL_1.class, LEVEL_2.class, LEVEL_3.class, LEVEL_4.class,
        LEVEL_5.class, LEVEL_6.class, LEVEL_7.class, LEVEL_8.class, LEVEL_9.class, LEVEL_10.class};

    /** Runs a step on the event thread, so that no tick or frame runs meanwhile, and returns its result. */
    @SuppressWarnings("unchecked")
    static <T> T auf(Callable<T> schritt) throws Throwable {
        Object[] ergebnis = new Object[1];
        Throwable[] fehler = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                ergebnis[0] = schritt.call();
            } catch (Throwable t) {
                fehler[0] = t;
            }
        });
        if (fehler[0] != null) {
            throw fehler[0];
        }
        return (T) ergebnis[0];
    }

    interface Schritt {
        void los() throws Exception;
    }

    static void auf(Schritt schritt) throws Throwable {
        auf(() -> {
            schritt.los();
            return null;
        });
    }

    static SPIEL neu(Class<?> klasse) throws Throwable {
        return auf(() -> (SPIEL) klasse.getDeclaredConstructor().newInstance());
    }

    /** Presses or releases a key in the game window, as the keyboard does. */
    static void taste(int code, boolean druecken) throws Throwable {
        auf(() -> SPIEL.fenster.dispatchEvent(new KeyEvent(SPIEL.fenster, druecken ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED,
                System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
    }

    static void halten(int code, long millis) throws Throwable {
        taste(code, true);
        Thread.sleep(millis);
        taste(code, false);
    }

    /** A field of a level by name; of an array field, its first element. */
    static Object feld(Object level, String name) {
        try {
            Object wert = level.getClass().getDeclaredField(name).get(level);
            return wert != null && wert.getClass().isArray() ? Array.get(wert, 0) : wert;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    static FIGUR figur(Object level, String name) {
        return (FIGUR) feld(level, name);
    }

    static boolean wahr(Object level, String name) {
        return (Boolean) feld(level, name);
    }

    /** Puts the player far outside every maze, where nothing else stands. */
    static FIGUR abseits(Object level) {
        FIGUR spieler = figur(level, "spieler");
        spieler.setzeMittelpunkt(-500, -500);
        return spieler;
    }

    /** What System.out receives while the step and the wait after it run. */
    static String ausgabe(Schritt schritt, long millis) throws Throwable {
        PrintStream vorher = System.out;
        ByteArrayOutputStream puffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(puffer, true, "UTF-8"));
        try {
            auf(schritt);
            Thread.sleep(millis);
        } finally {
            System.setOut(vorher);
        }
        return puffer.toString("UTF-8");
    }

    /** Closes the first dialog that opens, from another thread, as a user clicks it away. */
    static void dialogSchliessen() {
        Thread schliesser = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        SwingUtilities.invokeLater(w::dispose);
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        schliesser.setDaemon(true);
        schliesser.start();
    }
}
