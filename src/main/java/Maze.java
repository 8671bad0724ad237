import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A new random maze of breite x hoehe cells. Each cell is 10 units square and the lower left
 * corner stands at (10,10), so Maze(4,4) spans 10..50 on both axes. Every cell can be reached from
 * every other, and the outer border is closed.
 */
public class Maze {

    private int breite;
    private int hoehe;

    // offenRechts[x][y]: no wall between cell (x,y) and (x+1,y); offenOben[x][y]: none between
    // (x,y) and (x,y+1). Cells on the right and top border never open outwards.
    private boolean offenRechts[][];
    private boolean offenOben[][];

    public Maze(int breite, int hoehe){
        this.breite = breite;
        this.hoehe = hoehe;
        offenRechts = new boolean[breite][hoehe];
        offenOben = new boolean[breite][hoehe];
        graben(0, 0, new boolean[breite][hoehe], new Random());
    }

    /**
     * Depth-first backtracking: from each cell the unvisited neighbours are entered in random
     * order, and the wall to each one is opened, so the passages form a tree over all cells.
     */
    private void graben(int x, int y, boolean besucht[][], Random zufall){
        besucht[x][y] = true;
        List<int[]> richtungen = Arrays.asList(new int[]{1, 0}, new int[]{-1, 0}, new int[]{0, 1}, new int[]{0, -1});
        Collections.shuffle(richtungen, zufall);
        for( int[] r : richtungen ){
            int nx = x + r[0];
            int ny = y + r[1];
            if( nx >= 0 && ny >= 0 && nx < breite && ny < hoehe && !besucht[nx][ny] ){
                if( r[0] != 0 ){
                    offenRechts[Math.min(x, nx)][y] = true;
                } else {
                    offenOben[x][Math.min(y, ny)] = true;
                }
                graben(nx, ny, besucht, zufall);
            }
        }
    }

    /**
     * Builds every wall as a row of wand.png tiles one unit apart, made like the tutorial's wall
     * tiles, and adds each tile to the list.
     */
    public void paint(List<FIGUR> wand){
        boolean stein[][] = new boolean[10 * breite + 1][10 * hoehe + 1];
        for( int x = 0; x < breite; x++ ){
            for( int y = 0; y < hoehe; y++ ){
                for( int i = 0; i <= 10; i++ ){
                    if( x == 0 ){
                        stein[0][10 * y + i] = true;
                    }
                    if( y == 0 ){
                        stein[10 * x + i][0] = true;
                    }
                    if( !offenRechts[x][y] ){
                        stein[10 * x + 10][10 * y + i] = true;
                    }
                    if( !offenOben[x][y] ){
                        stein[10 * x + i][10 * y + 10] = true;
                    }
                }
            }
        }
        for( int i = 0; i < stein.length; i++ ){
            for( int j = 0; j < stein[i].length; j++ ){
                if( stein[i][j] ){
                    FIGUR stück = new FIGUR( "wand.png" );
                    stück.skaliere( 3.0 );
                    stück.setzeMittelpunkt( 10 + i, 10 + j );
                    stück.machePassiv();
                    stück.skaliere(0.33);
                    wand.add(stück);
                }
            }
        }
    }
}
