package app.collage.layout;

import android.graphics.RectF;

import com.ralsato.collage.puzzle.Line;
import com.ralsato.collage.puzzle.slant.SlantUtils;
import com.ralsato.collage.puzzle.slant.CrossoverPointF;
import com.ralsato.collage.puzzle.slant.SlantLine;

import java.util.ArrayList;
import java.util.List;

import puzzle.piece.RectPiece;
import puzzle.shape.AbstractSlantLayout;
import puzzle.shape.SlantArea;

/**
 * A layout cut by lines: each call splits the area at a position (in sorted order) in two, or
 * into a grid. Every area is a plain four-sided cell whose corners are where its lines cross.
 */
public abstract class PuzzleLayoutBase extends AbstractSlantLayout {
    public int theme;

    public PuzzleLayoutBase(int theme) {
        this.theme = theme;
    }

    /** The number of themes this layout has. */
    public abstract int getPieceCount();

    @Override
    public int getLayoutType() {
        return theme;
    }

    /** The outer area is a plain cell like the ones cut from it: a layout of one picture (no line) draws it. */
    @Override
    public void setOuterBounds(RectF bounds) {
        super.setOuterBounds(bounds);
        outerArea.setShape(new RectPiece());
    }

    public void addLine(int position, Line.Direction direction, float ratio) {
        addLineRange(position, direction, ratio, ratio);
    }

    /** A line from startRatio along one side to endRatio along the opposite side. */
    public void addLineRange(int position, Line.Direction direction, float startRatio, float endRatio) {
        sortAreas();
        SlantArea area = areas.remove(position);
        SlantLine line = SlantUtils.createLine(area, direction, startRatio, endRatio);
        lines.add(line);
        SlantArea first = cell(area);
        SlantArea second = cell(area);
        if (direction == Line.Direction.HORIZONTAL) {
            first.bottomLine = line;
            second.topLine = line;
        } else {
            first.rightLine = line;
            second.leftLine = line;
        }
        add(first);
        add(second);
    }

    public void addLineAt(int position, Line.Direction direction, float startRatio, float endRatio) {
        addLineRange(position, direction, startRatio, endRatio);
    }

    /** A grid of (horizontalCount + 1) rows and (verticalCount + 1) columns of equal cells. */
    public void splitInto(int position, int horizontalCount, int verticalCount) {
        sortAreas();
        SlantArea area = areas.remove(position);
        List<SlantLine> rows = new ArrayList<>();
        List<SlantLine> columns = new ArrayList<>();
        rows.add(area.topLine);
        for (int i = 1; i <= horizontalCount; i++) {
            float ratio = (float) i / (horizontalCount + 1);
            rows.add(SlantUtils.createLine(area, Line.Direction.HORIZONTAL, ratio, ratio));
        }
        rows.add(area.bottomLine);
        columns.add(area.leftLine);
        for (int i = 1; i <= verticalCount; i++) {
            float ratio = (float) i / (verticalCount + 1);
            columns.add(SlantUtils.createLine(area, Line.Direction.VERTICAL, ratio, ratio));
        }
        columns.add(area.rightLine);
        lines.addAll(rows.subList(1, rows.size() - 1));
        lines.addAll(columns.subList(1, columns.size() - 1));
        for (int row = 0; row < rows.size() - 1; row++) {
            for (int column = 0; column < columns.size() - 1; column++) {
                SlantArea cell = cell(area);
                cell.topLine = rows.get(row);
                cell.bottomLine = rows.get(row + 1);
                cell.leftLine = columns.get(column);
                cell.rightLine = columns.get(column + 1);
                add(cell);
            }
        }
    }

    /** A cell with the source's lines and its own corner points. */
    private SlantArea cell(SlantArea source) {
        SlantArea cell = new SlantArea(source);
        cell.setShape(new RectPiece());
        cell.leftTop = new CrossoverPointF();
        cell.rightTop = new CrossoverPointF();
        cell.leftBottom = new CrossoverPointF();
        cell.rightBottom = new CrossoverPointF();
        return cell;
    }

    private void add(SlantArea cell) {
        cell.updateCornerPoints();
        areas.add(cell);
        sortAreas();
    }
}
