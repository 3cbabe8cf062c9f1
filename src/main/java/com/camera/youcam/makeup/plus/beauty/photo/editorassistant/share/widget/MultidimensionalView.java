/*
 * Radar chart view. It draws a regular polygon with one vertex per data entry, dashed inner rings,
 * spokes from the centre, a filled area whose corners sit on each spoke at the entry's normalized
 * value, and key and value labels beyond each vertex. Geometry needs both size and data:
 * onSizeChanged sets the centre and radius, setData sets the keys and map, and whichever runs
 * second calls computeShapes and then computeDataShape. onDraw only paints the cached paths and
 * points. Saved state carries the edge count, keys and values.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.meitu.library.util.c.a_2;

import java.util.Map;

/**
 * @Package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.widget
 * @ClassName: MultidimensionalView
 * @Description: 多维数据多边形图
 */
public class MultidimensionalView extends View {

    private int width; //view width

    private Context context;
    /**
     * Zero until setData succeeds; onDraw draws nothing while it is zero.
     */
    private int edgeNum; //number of polygon edges
    private String[] keys; //labels displaying on points
    private float[] values; //values suiting keys
    /**
     * normalize clamps to this range, so values outside it land at the centre or on the outer
     * edge.
     */
    private float maxValue = 10.0f; //max value
    private float minValue = 0.0f; //min value
    private Map<String, Float> dataMap; //data map

    /**
     * Ring i lies at (i+1)/gridLines of the radius; the last ring is also used as outerPath.
     */
    private Path gridPaths[]; //grids inside polygon
    private Path outerPath; //polygon outer edge path
    private Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //for polygon edge drawing
    private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //for grid drawing
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //for text drawing
    private Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //for cover area drawing

    /**
     * With 5 lines, the rings sit at 20%, 40%, 60%, 80% and 100% of the radius.
     */
    private int gridLines = 5; //number of grid lines

    private int keyTextColor; //key label text color
    private int valueTextColor; //value label text color
    private int edgeColor; //edge line color
    private int coverColor; //color cover polygon data area
    private int keyTextSize;
    private int valueTextSize;
    private int edgeWidth;
    private int textGraphMargin; //margin between text and graph
    /**
     * Half the smaller side, minus the space reserved for labels in onSizeChanged.
     */
    private int radius; //radius of polygon

    private PointF center; //coordinate of center
    private PointF[] vertices; //coordinate of vertices
    private PointF[] labelPoints; //coordinate of label points
    private PointF[] valuePoints; //coordinate of value points
    private Path coverPath; //path description for data area

    /**
     * Both metrics are captured once in initPaints because textPaint's size keeps changing while
     * labels are drawn.
     */
    private Paint.FontMetrics keyFontMetrics; //font metrics for key labels
    private Paint.FontMetrics valueFontMetrics; //font metrics for value labels

    public MultidimensionalView(Context context) {
        this(context, null);
    }

    public MultidimensionalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultidimensionalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Must run before initPaints, which reads the colours and sizes loaded here.
        initAttributes();
        initPaints();
    }

    /**
     * Normalize given value in 0 to 1 range.
     *
     * @param value float value
     * @return normalized value
     */
    private float normalize(float value) {
        // With min 0 and max 10, a value of 7 gives 0.7, 12 gives 1 and -3 gives 0.
        if (value <= minValue)
            return 0.0f;
        if (value >= maxValue)
            return 1.0f;
        return (value - minValue) / (maxValue - minValue);
    }

    private void initAttributes() {
        keyTextColor = ContextCompat.getColor(context, R.color.polygon_view_key_text_color);
        valueTextColor = ContextCompat.getColor(context, R.color.polygon_view_value_text_color);
        edgeColor = ContextCompat.getColor(context, R.color.polygon_view_edge_color);
        coverColor = ContextCompat.getColor(context, R.color.polygon_view_cover_color);
        keyTextSize = context.getResources().getDimensionPixelSize(R.dimen.polygon_view_key_text_size);
        valueTextSize = context.getResources().getDimensionPixelSize(R.dimen.polygon_view_value_text_size);
        edgeWidth = context.getResources().getDimensionPixelOffset(R.dimen.polygon_view_edge_width);
        textGraphMargin = context.getResources().getDimensionPixelOffset(R.dimen.polygon_view_text_graph_margin);
    }

    private void initPaints() {

        coverPaint.setColor(coverColor);

        edgePaint.setColor(edgeColor);
        gridPaint.setColor(edgeColor);
        edgePaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(edgeWidth);
        gridPaint.setStrokeWidth(edgeWidth);
        edgePaint.setStrokeJoin(Paint.Join.ROUND);
        gridPaint.setStrokeJoin(Paint.Join.ROUND);

        int gap = a_2.b(2.0f);
        // Dashes and gaps are both gap long, starting at phase 0.
        PathEffect gridEffect = new DashPathEffect(new float[]{gap, gap}, 0);
        gridPaint.setPathEffect(gridEffect);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(keyTextSize);
        // getFontMetrics reflects the current text size, so each metric is read right after
        // setting its size.
        keyFontMetrics = textPaint.getFontMetrics();
        textPaint.setTextSize(valueTextSize);
        valueFontMetrics = textPaint.getFontMetrics();
    }

    /**
     * 计算各定点坐标, 标签坐标, 各图层Path
     */
    private void computeShapes() {
        //计算点坐标
        computeVertices();
        //计算图层Path
        computeGridPaths();
    }

    /**
     * 计算各定点坐标
     */
    private void computeVertices() {
        // Vertex 0 is straight up, and because screen y grows downward the vertices go clockwise;
        // e.g. 4 edges, radius 100 and centre (200,200) give (200,100), (300,200), (200,300) and
        // (100,200).
        vertices = new PointF[edgeNum];
        labelPoints = new PointF[edgeNum];
        double angle = 2 * Math.PI / edgeNum;
        // Pushes each label out past its vertex by the margin plus one value-text height; e.g.
        // radius 100, margin 10 and height 20 give 1.3, which puts the label 130 from the centre.
        float textScale = 1 + (textGraphMargin + valueFontMetrics.bottom - valueFontMetrics.top) / radius;
        for (int i = 0; i < edgeNum; i++) {
            vertices[i] = new PointF((float) (center.x + radius * Math.sin(angle * i)),
                    (float) (center.y - radius * Math.cos(angle * i)));

            labelPoints[i] = new PointF(center.x - (center.x - vertices[i].x) * textScale,
                    center.y - (center.y - vertices[i].y) * textScale);

        }
    }

    /**
     * 计算各多边形图层path坐标
     */
    private void computeGridPaths() {

        // Fresh paths on each call keep old geometry from being appended to.
        gridPaths = new Path[gridLines];
        for (int i = 0; i < gridLines; i++) {
            gridPaths[i] = new Path();
        }
        //整个多边形的边向外的Path
        outerPath = gridPaths[gridLines - 1];

        // The step is the vector from vertex 0 to the centre divided by gridLines; e.g. vertex
        // (200,100), centre (200,200) and 5 lines give yStep 20, so ring 0 starts at y 180 and
        // ring 4 at the vertex.
        float xStepLength = (center.x - vertices[0].x) / gridLines;
        float yStepLength = (center.y - vertices[0].y) / gridLines;

        for (int lineIndex = 0; lineIndex < gridLines; lineIndex++) {
            gridPaths[lineIndex].moveTo(center.x - xStepLength * (lineIndex + 1),
                    center.y - yStepLength * (lineIndex + 1));
        }

        // Starts at spoke 1 because spoke 0 holds each ring's moveTo; each pass adds one edge to
        // every ring at once.
        for (int i = 1; i < edgeNum; i++) {
            xStepLength = (center.x - vertices[i].x) / gridLines;
            yStepLength = (center.y - vertices[i].y) / gridLines;

            for (int lineIndex = 0; lineIndex < gridLines; lineIndex++) {
                gridPaths[lineIndex].lineTo(center.x - xStepLength * (lineIndex + 1),
                        center.y - yStepLength * (lineIndex + 1));
            }
        }

        // Closing joins the last spoke back to spoke 0.
        for (int i = 0; i < gridLines; i++) {
            gridPaths[i].close();
        }

    }

    /**
     * 计算数据区域坐标
     */
    private void computeDataShape() {
        // Reads vertices, so it must run after computeShapes.
        computeValuePoints();
        computeCoverPath();
    }

    /**
     * 计算数据点坐标位置
     */
    private void computeValuePoints() {
        valuePoints = new PointF[edgeNum];
        float ratio;
        for (int i = 0; i < edgeNum; i++) {
            // A value of 5 on a 0 to 10 scale gives 0.5, which places the point halfway along its
            // spoke.
            ratio = Math.max(0.0f, normalize(dataMap.get(keys[i])));
            valuePoints[i] = new PointF(
                    center.x - (center.x - vertices[i].x) * ratio, center.y - (center.y - vertices[i].y) * ratio);
        }
    }

    /**
     * 计算数据区域的Path坐标
     */
    private void computeCoverPath() {
        coverPath = new Path();
        coverPath.moveTo(valuePoints[0].x, valuePoints[0].y);
        for (int i = 1; i < edgeNum; i++) {
            coverPath.lineTo(valuePoints[i].x, valuePoints[i].y);
        }
        coverPath.close();
    }

    /**
     * set data, including keys and values.
     *
     * @param data map contains keys and values
     * @return true if set data successfully
     */
    public boolean setData(Map<String, Float> data) {
        // Fewer than three entries, or null, returns false and leaves the current data untouched.
        if (data != null && data.size() >= 3) {
            edgeNum = data.size();

            keys = new String[edgeNum];
            // The map's iteration order decides which key gets which spoke, clockwise from the
            // top, so a map with a defined order gives a predictable layout.
            data.keySet().toArray(keys);

            values = new float[keys.length];
            for (int i = 0; i < keys.length; i++) {
                // A null value in the map throws NullPointerException on unboxing here.
                values[i] = data.get(keys[i]);
            }
            this.dataMap = data;

            //每次设置数据是做一次计算
            if (center != null) {
                // center is null until the first onSizeChanged, which then does this computation
                // instead.
                computeShapes();
                computeDataShape();
            }

            invalidate();

            return true;
        } else
            return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //保存及计算布局尺寸
        width = w;
        radius = Math.min(w, h) / 2;
        center = new PointF(w / 2.0f, h / 2.0f);

        //根据原始文字大小和上下左右空间设置半径
        double offset = valueFontMetrics.bottom - valueFontMetrics.top;
        // e.g. 600x600 gives 300; with value text 20, key text 24 and margin 10, the radius
        // becomes 300 - 30 - 36 - 10 = 224, leaving room for labels on every side.
        radius = (int) (radius - offset * 1.5 - (keyFontMetrics.bottom - keyFontMetrics.top) * 1.5 - textGraphMargin);

        // Geometry is built only once data exists; otherwise setData builds it later.
        if (edgeNum != 0 && dataMap != null) {
            computeShapes();
            computeDataShape();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = 0;
        width = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width keeps the given height spec; in every other case height is forced
        // to equal width, making the view square.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
            height = heightMeasureSpec;
        } else {
            height = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (edgeNum == 0) {
            return;
        }
        // Edges first, then the cover over them, then labels on top.
        drawEdges(canvas);
        drawCover(canvas);
        drawLabels(canvas);
    }

    private void drawLabels(Canvas canvas) {
        if (keys == null || labelPoints == null) {
            return;
        }

        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(keyTextSize);
        textPaint.setColor(keyTextColor);

        // Text is centred horizontally on each label point, which serves as the key's baseline.
        for (int i = 0; i < edgeNum; i++) {
            //绘制注释信息
            canvas.drawText(keys[i], labelPoints[i].x, labelPoints[i].y, textPaint);
        }

        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(valueTextSize);
        textPaint.setColor(valueTextColor);

        // Each value is drawn one value-line height below its key.
        float localOffset = (valueFontMetrics.bottom - valueFontMetrics.top);

        for (int i = 0; i < edgeNum; i++) {
            //绘制注释信息
            canvas.drawText(String.valueOf(dataMap.get(keys[i])), labelPoints[i].x,
                    labelPoints[i].y + localOffset, textPaint);
        }
    }

    private void drawCover(Canvas canvas) {
        if (coverPath == null) {
            return;
        }
        canvas.drawPath(coverPath, coverPaint);
    }

    private void drawEdges(Canvas canvas) {
        //绘制顶点连线
        if (vertices != null) {
            for (PointF vertice : vertices) {
                canvas.drawLine(center.x, center.y, vertice.x, vertice.y, edgePaint);
            }
        }
        //绘制内网格
        if (gridPaths != null) {
            // Skips the last ring, which is outerPath, drawn solid with edgePaint below instead of
            // dashed.
            for (int i = 0; i < gridPaths.length - 1; i++) {
                canvas.drawPath(gridPaths[i], gridPaint);
            }
        }
        //绘制外边缘
        if (outerPath != null) {
            canvas.drawPath(outerPath, edgePaint);
        }
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state having come from this view's onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restores only the count, keys and values; no geometry is recomputed here.
        edgeNum = savedState.getEdgeNum();
        keys = savedState.getKeys();
        values = savedState.getValues();
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.setEdgeNum(edgeNum);
        savedState.setKeys(keys);
        savedState.setValues(values);
        return savedState;
    }

    /**
     * Parcels the edge count, keys and values after the superclass state.
     */
    static class SavedState extends BaseSavedState {

        private int mEdgeNum;
        private String mKeys[];
        private float mValues[];

        protected SavedState(Parcel in) {
            super(in);
            // The read order must match the write order in writeToParcel.
            mEdgeNum = in.readInt();
            mKeys = in.createStringArray();
            mValues = in.createFloatArray();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mEdgeNum);
            out.writeStringArray(mKeys);
            out.writeFloatArray(mValues);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this to rebuild SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public int getEdgeNum() {
            return mEdgeNum;
        }

        public String[] getKeys() {
            return mKeys;
        }

        public float[] getValues() {
            return mValues;
        }

        public void setEdgeNum(int mEdgeNum) {
            this.mEdgeNum = mEdgeNum;
        }

        public void setKeys(String[] mKeys) {
            this.mKeys = mKeys;
        }

        public void setValues(float[] mValues) {
            this.mValues = mValues;
        }
    }
}
