// Stand-in for the game engine's FIGUR class, written from the levels' calls. It has no physics
// engine: an active figure is only kept out of passive ones and pulled by the game's gravity.

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class FIGUR {

    /** The images of each file read so far: a GIF's frames, or the one image of any other file. */
    private static final Map<String, List<BufferedImage>> dateien = new HashMap<>();

    final SPIEL spiel;
    final String zustand;
    final BufferedImage[] bilder;
    int bildNummer;
    double sekundenProBild = 0.1;
    double animationsZeit;
    boolean pausiert;

    /** Centre and size in units. */
    double x;
    double y;
    double breite;
    double hoehe;
    boolean aktiv;
    boolean passiv;
    boolean gespiegelt;
    double drehwinkel;
    int ebene;

    /** What is left of the move started by animiereGerade, and its speed. */
    double restSekunden;
    double geschwindigkeitX;
    double geschwindigkeitY;
    double fallGeschwindigkeit;

    public FIGUR(String datei) {
        this(null, datei, 1, 1);
    }

    public FIGUR(String zustand, String datei) {
        this(zustand, datei, 1, 1);
    }

    /** The frames are each image of the file cut into spalten x zeilen tiles. */
    public FIGUR(String zustand, String datei, int spalten, int zeilen) {
        this.zustand = zustand;
        List<BufferedImage> kacheln = new ArrayList<>();
        for (BufferedImage bild : laden(datei)) {
            int b = bild.getWidth() / spalten;
            int h = bild.getHeight() / zeilen;
            for (int z = 0; z < zeilen; z++) {
                for (int s = 0; s < spalten; s++) {
                    kacheln.add(bild.getSubimage(s * b, z * h, b, h));
                }
            }
        }
        bilder = kacheln.toArray(new BufferedImage[0]);
        breite = bilder[0].getWidth() / SPIEL.EINHEIT;
        hoehe = bilder[0].getHeight() / SPIEL.EINHEIT;
        spiel = SPIEL.aktuell;
        spiel.inhalt.add(this);
    }

    private static synchronized List<BufferedImage> laden(String datei) {
        return dateien.computeIfAbsent(datei, d -> {
            URL url = FIGUR.class.getResource("/" + d);
            if (url == null) {
                throw new IllegalArgumentException("Bilddatei nicht gefunden: " + d);
            }
            try (ImageInputStream eingabe = ImageIO.createImageInputStream(url.openStream())) {
                ImageReader leser = ImageIO.getImageReaders(eingabe).next();
                leser.setInput(eingabe);
                List<BufferedImage> bilder = new ArrayList<>();
                for (int i = 0; i < leser.getNumImages(true); i++) {
                    bilder.add(leser.read(i));
                }
                return bilder;
            } catch (IOException e) {
                throw new UncheckedIOException(d, e);
            }
        });
    }

    public void setzeMittelpunkt(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double nenneMittelpunktX() {
        return x;
    }

    public double nenneMittelpunktY() {
        return y;
    }

    public double nenneMx() {
        return x;
    }

    public double nenneMy() {
        return y;
    }

    public void verschiebenUm(double dx, double dy) {
        schieben(dx, dy);
    }

    /** Moves unless an active figure would come to overlap a passive one it did not overlap before. */
    private boolean schieben(double dx, double dy) {
        if (aktiv) {
            for (Object o : spiel.inhalt) {
                if (o instanceof FIGUR wand && wand.passiv && ueberlappt(x + dx, y + dy, wand) && !beruehrt(wand)) {
                    return false;
                }
            }
        }
        x += dx;
        y += dy;
        return true;
    }

    public void skaliere(double faktor) {
        breite *= faktor;
        hoehe *= faktor;
    }

    public boolean beruehrt(FIGUR andere) {
        return ueberlappt(x, y, andere);
    }

    private boolean ueberlappt(double x, double y, FIGUR andere) {
        return Math.abs(x - andere.x) * 2 < breite + andere.breite && Math.abs(y - andere.y) * 2 < hoehe + andere.hoehe;
    }

    public void macheAktiv() {
        aktiv = true;
        passiv = false;
    }

    public void machePassiv() {
        passiv = true;
        aktiv = false;
    }

    /** Moves the centre to the goal over that many seconds; a repeating move is not supported. */
    public void animiereGerade(double sekunden, double zielX, double zielY, boolean wiederholen) {
        restSekunden = sekunden;
        geschwindigkeitX = (zielX - x) / sekunden;
        geschwindigkeitY = (zielY - y) / sekunden;
    }

    public void spiegelnHorizontal(boolean gespiegelt) {
        this.gespiegelt = gespiegelt;
    }

    public void setzeDrehwinkel(double grad) {
        drehwinkel = grad;
    }

    public void setzeEbene(int ebene) {
        this.ebene = ebene;
    }

    public void setzeAnimationsgeschwindigkeit(String zustand, double sekunden) {
        if (zustand.equals(this.zustand)) {
            sekundenProBild = sekunden;
        }
    }

    public void pausiereAnimation(boolean pausiert) {
        this.pausiert = pausiert;
    }

    /** One frame of the move, the pull and the animation. */
    void bildSchritt(double sekunden, double schwerkraft) {
        if (restSekunden > 0) {
            double t = Math.min(sekunden, restSekunden);
            restSekunden -= t;
            schieben(geschwindigkeitX * t, geschwindigkeitY * t);
        }
        if (aktiv && schwerkraft != 0) {
            fallGeschwindigkeit += schwerkraft * sekunden;
            if (!schieben(0, -fallGeschwindigkeit * sekunden)) {
                fallGeschwindigkeit = 0;
            }
        }
        if (!pausiert) {
            animationsZeit += sekunden;
            bildNummer = (int) (animationsZeit / sekundenProBild) % bilder.length;
        }
    }

    void zeichnen(Graphics2D g) {
        BufferedImage bild = bilder[bildNummer];
        AffineTransform t = AffineTransform.getTranslateInstance(x * SPIEL.EINHEIT, -y * SPIEL.EINHEIT);
        t.rotate(-Math.toRadians(drehwinkel));
        t.scale(breite * SPIEL.EINHEIT / bild.getWidth() * (gespiegelt ? -1 : 1), hoehe * SPIEL.EINHEIT / bild.getHeight());
        t.translate(-bild.getWidth() / 2.0, -bild.getHeight() / 2.0);
        g.drawImage(bild, t, null);
    }
}
