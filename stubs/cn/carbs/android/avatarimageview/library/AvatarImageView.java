// Stand-in for AvatarImageView (cn.carbs.android.avatarimageview.library): an ImageView that,
// while it holds no picture, shows its text on a circle whose colour comes from the colour seed.
package cn.carbs.android.avatarimageview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AvatarImageView extends ImageView {

    private static final int[] COLORS = {0xFF4FC3F7, 0xFF81C784, 0xFFFFB74D, 0xFFE57373, 0xFFBA68C8, 0xFF7986CB};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int color;

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextAndColorSeed(String text, String colorSeed) {
        this.text = text == null ? "" : text;
        this.color = COLORS[Math.abs((colorSeed == null ? "" : colorSeed).hashCode() % COLORS.length)];
        setImageDrawable(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null || text == null) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(color);
        canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.min(cx, cy));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
