// Stand-in for the game engine's TEXT class, written from the levels' calls: white text, drawn
// like a figure of the game it was made in.

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class TEXT {

    final SPIEL spiel;
    double x;
    double y;
    double groesse;
    String inhalt;

    public TEXT(double x, double y, double groesse, String inhalt) {
        this.x = x;
        this.y = y;
        this.groesse = groesse;
        this.inhalt = inhalt;
        spiel = SPIEL.aktuell;
        spiel.inhalt.add(this);
    }

    public void setzeMittelpunkt(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setzeInhalt(String inhalt) {
        this.inhalt = inhalt;
    }

    public void entfernen() {
        spiel.inhalt.remove(this);
    }

    void zeichnen(Graphics2D g) {
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, (int) Math.round(groesse * SPIEL.EINHEIT)));
        FontMetrics masse = g.getFontMetrics();
        g.drawString(inhalt, (float) (x * SPIEL.EINHEIT - masse.stringWidth(inhalt) / 2.0),
                (float) (-y * SPIEL.EINHEIT + (masse.getAscent() - masse.getDescent()) / 2.0));
    }
}
