/*
 * Draws a pull-to-refresh indicator on a square view: a rounded-square ring, a small filled
 * rectangle at top left, three short thick bars at top right and three long thick bars below.
 * setPullProgress clamps a value to 0..1, and each part rebuilds its path from it, so the drawing
 * grows in stages: the ring over the whole range, the rectangle border by 0.25, the short bars
 * from 0.25 to 0.5 and the long bars from 0.5 to 1. startAnimation puts a looping PullAnimation in
 * place of any animation it is given. Each frame passes a 0..1 time to every part, which then
 * shows the full drawing and moves the rectangle and bars through keyframes. All parts read shared
 * geometry and paints set by onSizeChanged, so nothing is laid out before a square size arrives.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.theme.ThemeResources;

/**
 * 刷新组件 自定义view
 * 通过setPullProgress设置进度(0~1f),1为完整图形
 * startAnimation 会停止pull的执行并循环执行动画 恢复时候需要clearAnimation
 */
public class PullLoadingView extends ImageView {
	/**
	 * Static and shared by every instance; each guarded method hands it to PatchProxy.isSupport to
	 * decide whether the call is redirected.
	 */
	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Side of the square in pixels; both stay 0 until onSizeChanged accepts a positive square
	 * size, and setPullProgress uses that zero to skip building paths.
	 */
	int viewWidth;
	int viewHeight;
	/**
	 * Thin paint for the ring and the rectangle outline; thickPaint draws both bar groups at twice
	 * this width.
	 */
	Paint strokePaint;
	Paint thickPaint;
	/**
	 * Twice strokeWidth; bar rows are also placed half of this below their group's top so each
	 * thick bar's outer edge lines up with the layout margin.
	 */
	float thickStroke;
	Context context;
	ArcRing arcRing;
	BorderRect borderRect;
	SlideBars slideBars;
	HorizontalBars horizontalBars;

	/*** 进度 ***/
	private float pullProgress;

	/*** 线宽 **/
	float strokeWidth;
	/*** 横线间距 **/
	float barOffset;
	/**
	 * Left margin, 0.15 of the width: left edge of the rectangle and of the long bars, whose right
	 * end mirrors it, e.g. 14.4 and 81.6 for a 96 px view.
	 */
	float left;
	/**
	 * Gap from the vertical center line: short bars start at width/2 + insetX, and during the
	 * animation bars shrink to end at width/2 - insetX.
	 */
	float insetX;
	/**
	 * Top margin, 0.19 of the width, for the rectangle and the short bars; the long bars' bottom
	 * edge sits the same distance from the bottom.
	 */
	float top;
	/**
	 * Lower bound for strokeWidth, so a view narrower than 48 px still gets a 1 px line instead of
	 * a thinner one.
	 */
	private float minStroke;

	/*** 夜间模式 **/
	boolean darkTheme;

	/**
	 * Stroke color for the current theme; the rectangle fill keeps its own color inside
	 * BorderRect.
	 */
	private int color;

	/**
	 * Animation that leaves the Transformation unchanged and only forwards each frame's
	 * interpolated time to applyAnimation, which moves the parts and requests a redraw.
	 */
	private class PullAnimation extends Animation {
		public static ChangeQuickRedirect patchRedirect;

		/**
		 * The body runs only when PatchProxy.isSupport returns false; otherwise the call goes to
		 * accessDispatch instead. The same guard opens every guarded method in this file.
		 */
		@Override
		public void applyTransformation(float interpolatedTime,
				Transformation transformation) {
			if (PatchProxy.isSupport(new Object[] { new Float(
					interpolatedTime), transformation }, this,
					patchRedirect, false, 12660, new Class[] { float.class,
							Transformation.class }, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] { new Float(
						interpolatedTime), transformation }, this,
						patchRedirect, false, 12660, new Class[] { float.class,
								Transformation.class }, Void.TYPE);
			} else {
				applyAnimation(interpolatedTime, transformation);
			}
		}
	}

	/**
	 * Every constructor ends in init, so the paints and the four parts exist before any size,
	 * progress or theme call reaches them.
	 */
	public PullLoadingView(Context context) {
		super(context);
		init(context);
	}

	public PullLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Returns the parts to their resting state after an animation; only BorderRect holds such
	 * state (its translation), and the other three reset methods are empty.
	 */
	private void resetParts() {
		if (PatchProxy.isSupport(new Object[] {}, this, patchRedirect, false,
				12646, new Class[] {}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {}, this, patchRedirect,
					false, 12646, new Class[] {}, Void.TYPE);
		} else {
			arcRing.reset();
			borderRect.reset();
			slideBars.reset();
			horizontalBars.reset();
		}
	}

	/**
	 * The color is looked up while darkTheme still has its default false, so a new view starts in
	 * the day theme until setTheme(true) is called.
	 */
	private void init(Context context) {
		if (PatchProxy.isSupport(new Object[] { context }, this,
				patchRedirect, false, 12639, new Class[] { Context.class },
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { context }, this,
					patchRedirect, false, 12639, new Class[] { Context.class },
					Void.TYPE);
		} else {
			this.context = context;
			// 设置颜色 资源配置
			color = ThemeResources.getColor(this.context,
					AppResources.Color2.loadingStroke, darkTheme);
			minStroke = 1;
			// STROKE makes drawPath trace the ring and outline paths as lines rather than filling
			// them; the stroke width stays at the Paint default until onSizeChanged sets it.
			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(color);
			// Copy of strokePaint that takes its style, flags and color; only its width differs,
			// and because it is a separate object setTheme must recolor it too.
			thickPaint = new Paint(strokePaint);
			arcRing = new ArcRing();
			slideBars = new SlideBars();
			horizontalBars = new HorizontalBars();
			borderRect = new BorderRect();
		}
	}

	/**
	 * Called once per frame with the linear cycle time 0..1. Each part rebuilds its path or offset
	 * from that time, and invalidate schedules onDraw to paint the new frame.
	 */
	void applyAnimation(float interpolatedTime, Transformation transformation) {
		if (PatchProxy
				.isSupport(
						new Object[] { new Float(interpolatedTime),
								transformation }, this, patchRedirect, false,
						12647, new Class[] { float.class,
								Transformation.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {
					new Float(interpolatedTime), transformation }, this,
					patchRedirect, false, 12647, new Class[] { float.class,
							Transformation.class }, Void.TYPE);
		} else {
			arcRing.applyAnimation(interpolatedTime, transformation);
			borderRect.applyAnimation(interpolatedTime, transformation);
			slideBars.applyAnimation(interpolatedTime, transformation);
			horizontalBars.applyAnimation(interpolatedTime, transformation);
			invalidate();
		}
	}

	@Override
	public void clearAnimation() {
		if (PatchProxy.isSupport(new Object[] {}, this, patchRedirect, false,
				12645, new Class[] {}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {}, this, patchRedirect,
					false, 12645, new Class[] {}, Void.TYPE);
		} else {
			// Resets the parts only when an animation is attached, so setPullProgress can call
			// this on every change without disturbing a resting view.
			if (getAnimation() != null) {
				super.clearAnimation();
				resetParts();
			}
		}
	}

	public float getPullProgress() {
		return pullProgress;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.isSupport(new Object[] { canvas }, this, patchRedirect,
				false, 12642, new Class[] { Canvas.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { canvas }, this,
					patchRedirect, false, 12642, new Class[] { Canvas.class },
					Void.TYPE);
		} else {
			// super.onDraw runs first for ImageView's own drawing; BorderRect draws last, so its
			// fill covers any ring or bar stroke it overlaps.
			super.onDraw(canvas);
			arcRing.draw(canvas);
			slideBars.draw(canvas);
			horizontalBars.draw(canvas);
			borderRect.draw(canvas);
		}
	}

	@Override
	public void onSizeChanged(int width, int height, int oldw, int oldh) {
		if (PatchProxy.isSupport(new Object[] { new Integer(width),
				new Integer(height), new Integer(oldw), new Integer(oldh) },
				this, patchRedirect, false, 12643, new Class[] { int.class,
						int.class, int.class, int.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { new Integer(width),
					new Integer(height), new Integer(oldw), new Integer(oldh) },
					this, patchRedirect, false, 12643, new Class[] {
							int.class, int.class, int.class, int.class },
					Void.TYPE);
		} else {
			super.onSizeChanged(width, height, oldw, oldh);
			// Only a positive square size is accepted, because all geometry is derived from the
			// width alone; any other size keeps the previous layout and stroke widths.
			if ((width <= 0) || (height <= 0) || (width != height)) {
				return;
			}
			viewWidth = width;
			viewHeight = height;
			// Example for a 96 px square: strokeWidth 2, thickStroke 4, barOffset (26.112 - 4) / 2
			// = 11.056, left 14.4, insetX 7.68, top 18.24.
			strokeWidth = Math.max(viewWidth / 48.0F, minStroke);
			thickStroke = 2.0F * strokeWidth;
			// Row spacing inside a bar group: three rows this far apart, each thickStroke tall,
			// span exactly 0.272 of the width, the same height as the rectangle.
			barOffset = ((0.272F * width - thickStroke) / 2.0F);
			left = 0.15F * width;
			insetX = 0.08F * width;
			top = 0.19F * width;
			strokePaint.setStrokeWidth(strokeWidth);
			thickPaint.setStrokeWidth(thickStroke);
			// The parts are measured only after the shared fields above are set, because their
			// measure methods read viewWidth, viewHeight, left, top, insetX, barOffset,
			// strokeWidth and thickStroke.
			arcRing.measure(width, height, oldw, oldh);
			borderRect.measure(width, height, oldw, oldh);
			slideBars.measure(width, height, oldw, oldh);
			horizontalBars.measure(width, height, oldw, oldh);
		}
	}

	/**
	 * All four image setters do nothing, so no bitmap, drawable, resource or URI is set through
	 * them and the view shows only what its parts draw.
	 */
	@Override
	public void setImageBitmap(Bitmap paramBitmap) {
	}

	@Override
	public void setImageDrawable(Drawable paramDrawable) {
	}

	@Override
	public void setImageResource(int paramInt) {
	}

	@Override
	public void setImageURI(Uri paramUri) {
	}

	/**
	 * 设置进度
	 * 范围0~1 超出范围会被截断
	 *
	 * @param paramFloat 进度
	 */
	public void setPullProgress(float paramFloat) {
		if (PatchProxy.isSupport(new Object[] { new Float(paramFloat) }, this,
				patchRedirect, false, 12641, new Class[] { float.class },
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { new Float(paramFloat) },
					this, patchRedirect, false, 12641,
					new Class[] { float.class }, Void.TYPE);
		} else {
			// Clamping comes first, so 1.4 acts like 1, and a repeat of the clamped value returns
			// below without any work.
			if (paramFloat > 1.0F) {
				paramFloat = 1.0F;
			} else if (paramFloat < 0.0F) {
				paramFloat = 0.0F;
			}
			if (this.pullProgress != paramFloat) {
				this.pullProgress = paramFloat;
				// Without a size the value is still stored, but no path is built, because every
				// part length is still 0.
				if ((viewWidth <= 0) || (viewHeight <= 0)) {
					return;
				}
				// A change in pull progress stops a running loop and resets the rectangle's
				// translation before the paths are rebuilt for this value.
				clearAnimation();
				// 按照进度画出相应的走势
				arcRing.updatePath(pullProgress);
				borderRect.updateBorder(pullProgress);
				slideBars.updateLines(pullProgress);
				horizontalBars.updateLines(pullProgress);
				invalidate();
			}
		}
	}

	/**
	 * 主题配置
	 *
	 * @param isDark 是否夜间模式
	 */
	public void setTheme(boolean isDark) {
		if (PatchProxy.isSupport(new Object[] { new Byte(isDark ? (byte) 1
				: (byte) 0) }, this, patchRedirect, false, 12648,
				new Class[] { boolean.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { new Byte(isDark ? (byte) 1
					: (byte) 0) }, this, patchRedirect, false, 12648,
					new Class[] { boolean.class }, Void.TYPE);
		} else {
			// Calls with the current flag do nothing. Only BorderRect's theme method has a body;
			// the other three are empty because those parts draw with the two shared paints
			// recolored here.
			if (darkTheme != isDark) {
				darkTheme = isDark;
				color = ThemeResources.getColor(context,
						AppResources.Color2.loadingStroke, darkTheme);
				strokePaint.setColor(this.color);
				thickPaint.setColor(this.color);
				arcRing.setTheme2(darkTheme);
				borderRect.setTheme4(darkTheme);
				slideBars.setTheme5(darkTheme);
				horizontalBars.setTheme3(darkTheme);
			}
		}
	}

	/**
	 * 等待刷新数据的状态 从animation 的applyTransformation方法传动画进度
	 */
	@Override
	public void startAnimation(Animation paramAnimation) {
		if (PatchProxy.isSupport(new Object[] { paramAnimation }, this,
				patchRedirect, false, 12644, new Class[] { Animation.class },
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { paramAnimation }, this,
					patchRedirect, false, 12644, new Class[] { Animation.class },
					Void.TYPE);
		} else {
			// Clearing first resets the rectangle offset, so a restarted loop begins from its
			// resting position.
			clearAnimation();
			// Any animation that is not a PullAnimation, including null, is replaced, and its
			// duration, repeat settings and interpolator are dropped. At 2000 ms per cycle, each
			// 0.05 of time in the parts' keyframes lasts 100 ms.
			if (!(paramAnimation instanceof PullAnimation)) {
				paramAnimation = new PullAnimation();
				paramAnimation.setDuration(2000L);
				// 循环执行的次数 -1 代表无限
				paramAnimation.setRepeatCount(Animation.INFINITE);
				// 循环执行模式 1 代表循环的时候画的方向一致 2 代表反向循环
				paramAnimation.setRepeatMode(Animation.RESTART);
				// 动画过程的插值器 决定传入动画值
				paramAnimation.setInterpolator(new LinearInterpolator());
			}
			super.startAnimation(paramAnimation);
		}
	}

	/**
	 * 左上方带填充的矩形
	 * 动画时依次平移到另外三个角再回到原位
	 */
	private class BorderRect {
		public static ChangeQuickRedirect patchRedirect;


		/**
		 * Translation applied in draw during the animation; zero when resting and set back to zero
		 * by reset.
		 */
		private float offsetX;
		private float offsetY;
		/**
		 * Perimeter of bounds, set in measure: (33.6 + 26.112) * 2 = 119.424 for a 96 px view.
		 */
		private float segmentLength;
		private final RectF bounds;

		/**
		 * Read while the part is built inside init, where darkTheme is still false; setTheme4
		 * replaces it later.
		 */
		private int color = (ThemeResources.getColor(context,
				AppResources.Color2.loadingFill, darkTheme));
		private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DITHER_FLAG);

		private final Path fillPath = new Path();
		private final Path outlinePath = new Path();

		/**
		 * Last value given to updateBorder, used to skip rebuilding the same paths; it starts at
		 * 0, so a first call with 0 leaves both paths empty.
		 */
		private float progress;


		public BorderRect() {
			BorderRect.this.fillPaint.setColor(color);
			bounds = new RectF();
		}

		/**
		 * Only the translation is reset; the paths keep their full shape until updateBorder gets a
		 * different value.
		 */
		public void reset() {
			offsetX = 0.0F;
			offsetY = 0.0F;
		}

		/**
		 * 根据进度画出矩形边框 进度到0.25时画完
		 */
		public void updateBorder(float paramFloat) {
			if (PatchProxy.isSupport(new Object[] { new Float(paramFloat) },
					this, patchRedirect, false, 12655, new Class[] { float.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(
						new Object[] { new Float(paramFloat) }, this,
						patchRedirect, false, 12655, new Class[] { float.class },
						Void.TYPE);
			} else {
				if (progress == paramFloat) {
					return;
				}
				progress = paramFloat;
				outlinePath.reset();
				fillPath.reset();
				// The border is complete at progress 0.25. Past that, borderProgress stays at 0.25, so remaining
				// equals the full perimeter.
				float borderProgress = progress > 0.25F ? 0.25F : paramFloat;
				float halfStroke = strokeWidth / 2.0F;
				// 路径需要偏移
				float remaining = segmentLength * (borderProgress / 0.25F);
				float width = (remaining > bounds.width() ? bounds
						.width() : remaining);
				// 绘制上面横线 right -> left
				if (!(width <= 0.0F)) {
					// Outline strokes run half a stroke inside bounds so the line stays within the
					// rectangle, while fillPath follows the exact edges and fillPaint's default
					// fill style fills it as if closed.
					outlinePath.moveTo(bounds.right, bounds.top + halfStroke);
					outlinePath.lineTo(bounds.right - width, bounds.top + halfStroke);
					fillPath.moveTo(bounds.right, bounds.top);
					fillPath.lineTo(bounds.right - width, bounds.top);
					remaining -= width;
					width = (remaining > bounds.height() ? bounds
							.height() : remaining);
					// 绘制左面竖线 top -> bottom
					if (!(width <= 0.0F)) {
						// Each edge starts a new subpath in outlinePath, while fillPath continues
						// as one polygon through the corners.
						outlinePath.moveTo(bounds.left + halfStroke, bounds.top);
						outlinePath.lineTo(bounds.left + halfStroke, bounds.top + width);
						fillPath.lineTo(bounds.left, bounds.top + width);
						remaining -= width;
						width = (remaining > bounds.width() ? bounds
								.width() : remaining);
						// 绘制下面横线 left -> right
						if (!(width <= 0.0F)) {
							outlinePath.moveTo(bounds.left,
									bounds.bottom - halfStroke);
							outlinePath.lineTo(bounds.left + width,
									bounds.bottom - halfStroke);
							fillPath.lineTo(bounds.left + width,
									bounds.bottom);
							remaining -= width;
							width = (remaining > bounds.height() ? bounds
									.height() : remaining);
							// 绘制右面竖线 bottom -> top
							if (!(width <= 0.0F)) {
								outlinePath.moveTo(bounds.right - halfStroke,
										bounds.bottom);
								outlinePath.lineTo(bounds.right - halfStroke,
										bounds.bottom - width);
								fillPath.lineTo(bounds.right,
										bounds.bottom - width);
							}
						}
					}
				}
			}
		}

		public void applyAnimation(float paramFloat,
				Transformation paramTransformation) {
			if (PatchProxy.isSupport(new Object[] { new Float(paramFloat),
					paramTransformation }, this, patchRedirect, false, 12657,
					new Class[] { float.class, Transformation.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] {
						new Float(paramFloat), paramTransformation }, this,
						patchRedirect, false, 12657, new Class[] { float.class,
								Transformation.class }, Void.TYPE);
			} else {
				// Keeps the border complete for the whole loop; after the first frame the cached
				// progress makes this call return at once.
				updateBorder(1.0F);
				// Keyframes carry the rectangle clockwise round the corners: rest, slide right
				// over 0.05, rest, slide down, rest, slide left, rest, slide up, then rest at the
				// origin from 0.865. viewWidth - 2 * centerX mirrors bounds across the center: 96
				// - 62.4 = 33.6 moves left 14.4 to 48.
				if (paramFloat < 0.065F) {
					offsetX = 0.0F;
					offsetY = 0.0F;
				} else if (paramFloat < 0.115F) {
					offsetX = (paramFloat - 0.065F) / 0.05F
							* (viewWidth - 2.0F * bounds.centerX());
					offsetY = 0.0F;
				} else if (paramFloat < 0.315F) {
					offsetX = (viewWidth - 2.0F * bounds.centerX());
					offsetY = 0.0F;
				} else if (paramFloat < 0.365F) {
					offsetX = (viewWidth - 2.0F * bounds.centerX());
					offsetY = (paramFloat - 0.315F) / 0.05F
							* (viewHeight - 2.0F * bounds.centerY());
				} else if (paramFloat < 0.565F) {
					offsetX = (viewWidth - 2.0F * bounds.centerX());
					offsetY = (viewHeight - 2.0F * bounds.centerY());
				} else if (paramFloat < 0.615F) {
					offsetX = ((1.0F - (paramFloat - 0.565F) / 0.05F) * (viewWidth - 2.0F * bounds
							.centerX()));
					offsetY = (viewHeight - 2.0F * bounds.centerY());
				} else if (paramFloat < 0.815F) {
					offsetX = 0.0F;
					offsetY = (viewHeight - 2.0F * bounds.centerY());
				} else if (paramFloat < 0.865F) {
					offsetX = 0.0F;
					offsetY = ((1.0F - (paramFloat - 0.815F) / 0.05F) * (viewHeight - 2.0F * bounds
							.centerY()));
				} else {
					offsetX = 0.0F;
					offsetY = 0.0F;
				}
			}
		}

		public void measure(int paramInt1, int paramInt2, int paramInt3,
				int paramInt4) {
			if (PatchProxy.isSupport(new Object[] { new Integer(paramInt1),
					new Integer(paramInt2), new Integer(paramInt3),
					new Integer(paramInt4) }, this, patchRedirect, false, 12658,
					new Class[] { int.class, int.class, int.class, int.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] { new Integer(paramInt1),
						new Integer(paramInt2), new Integer(paramInt3),
						new Integer(paramInt4) }, this, patchRedirect, false,
						12658,
						new Class[] { int.class, int.class, int.class,
								int.class }, Void.TYPE);
			} else {
				// The rectangle is 0.35 of the width wide and 0.272 high, placed at (left, top);
				// for 96 px it spans 14.4, 18.24 to 48, 44.352.
				bounds.set(left, top, left + 0.35F * paramInt1, top
						+ 0.272F * paramInt2);
				this.segmentLength = ((bounds.width() + bounds.height()) * 2.0F);
			}
		}

		public void draw(Canvas paramCanvas) {
			if (PatchProxy.isSupport(new Object[] { paramCanvas }, this,
					patchRedirect, false, 12656, new Class[] { Canvas.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] { paramCanvas }, this,
						patchRedirect, false, 12656,
						new Class[] { Canvas.class }, Void.TYPE);
			} else {
				// The translation is undone after drawing so the canvas is left as it was found.
				paramCanvas.translate(offsetX, offsetY);
				if (!fillPath.isEmpty()) {
					paramCanvas.drawPath(fillPath, fillPaint);
				}
				if (!outlinePath.isEmpty()) {
					paramCanvas.drawPath(outlinePath, strokePaint);
				}
				paramCanvas.translate(-offsetX, -offsetY);
			}
		}

		public void setTheme4(boolean paramBoolean) {
			if (PatchProxy.isSupport(
					new Object[] { new Byte(paramBoolean ? (byte) 1
							: (byte) 0) }, this, patchRedirect, false, 12659,
					new Class[] { boolean.class }, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] { new Byte(
						paramBoolean ? (byte) 1 : (byte) 0) }, this,
						patchRedirect, false, 12659,
						new Class[] { boolean.class }, Void.TYPE);
			} else {
				// Only the fill color depends on the theme here; the outline uses the shared
				// strokePaint, which setTheme recolors.
				this.color = ThemeResources.getColor(context,
						AppResources.Color2.loadingFill, paramBoolean);
				fillPaint.setColor(this.color);
			}
		}
	}

	/**
	 * 外围的圆角矩形
	 */
	private class ArcRing {
		public static ChangeQuickRedirect patchRedirect;

		/**
		 * Ring path rebuilt from scratch by updatePath and drawn with strokePaint.
		 */
		private final Path path = new Path();;

		private final RectF arcBounds = new RectF();

		/**
		 * Full ring length: four straight sides plus one whole circle split across the corners, 4
		 * * 55.6 + 120.64 = 343.04 for 96 px.
		 */
		private float totalLength;

		/*** 直线长度 **/
		private float straightLength;
		/*** 弧形总长度 **/
		private float arcLength;
		/*** 弧形分段长度 **/
		private float arcSegment;
		/*** 直径 **/
		private float diameter;
		/*** 半径 **/
		private float radius;
		/**
		 * Last value given to updatePath, used to skip identical rebuilds; during the animation it
		 * stays at 1.
		 */
		private float progress;

		/**
		 * Empty, because the ring never moves during the animation.
		 */
		public void reset() {
		}

		/**
		 * 根据进度画出圆角矩形
		 */
		public void updatePath(float paramFloat) {
			if (PatchProxy.isSupport(new Object[] { new Float(paramFloat) },
					this, patchRedirect, false, 12649, new Class[] { float.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(
						new Object[] { new Float(paramFloat) }, this,
						patchRedirect, false, 12649, new Class[] { float.class },
						Void.TYPE);
			} else {
				if (progress == paramFloat) {
					return;
				}
				progress = paramFloat;
				path.reset();
				paramFloat = totalLength * paramFloat;
				// 依次画 右上 上 左上 左 左下 下 右下 右
				float halfStroke = strokeWidth / 2.0F;
				float arcAngle = paramFloat > arcSegment ? arcSegment
						: paramFloat;
				paramFloat -= arcAngle;
				if (!(arcAngle <= 0.0F)) {
					// A full arcSegment gives 360 * arcSegment / arcLength = 90 degrees, so a
					// partial length gives a proportional sweep.
					arcAngle = 360.0F * arcAngle / arcLength;
					// 参数为矩形 前两个为左上顶点坐标 后两个为右下坐标
					// 画右上角圆弧
					this.arcBounds.set((viewWidth - diameter) - halfStroke, halfStroke,
							viewWidth - halfStroke, diameter + halfStroke);
					// 画圆弧 参数依次为矩形 起始角度 扫过的角度 负数为逆时针
					this.path.addArc(arcBounds, 0, -arcAngle);
					// 画直线
					arcAngle = paramFloat > straightLength ? straightLength
							: paramFloat;
					paramFloat -= arcAngle;
					// 直线由上 右上角到左上角
					if (!(arcAngle <= 0.0F)) {
						// The line starts at the end of the first corner arc, x = 96 - 19.2 - 1 =
						// 75.8 on 96 px. A full straightLength of 55.6 ends at 20.2 = radius +
						// halfStroke, where the next arc begins, which is why measure subtracts
						// strokeWidth.
						path.moveTo(viewWidth - radius - halfStroke, halfStroke);
						path.lineTo((viewWidth - radius - halfStroke) - arcAngle, halfStroke);
						// 画左上角圆弧
						arcAngle = paramFloat > arcSegment ? arcSegment
								: paramFloat;
						paramFloat -= arcAngle;
						if (!(arcAngle <= 0.0F)) {
							arcAngle = 360.0F * arcAngle / arcLength;
							arcBounds.set(halfStroke, halfStroke, diameter + halfStroke, diameter + halfStroke);
							// Corner start angles step 0, -90, -180, -270 so each arc begins where
							// the previous side ended; negative sweeps run counterclockwise on
							// screen.
							path.addArc(arcBounds, -90, -arcAngle);
							// 画直线
							arcAngle = paramFloat > straightLength ? straightLength
									: paramFloat;
							paramFloat -= arcAngle;
							// 直线由左上角到左下角
							if (!(arcAngle <= 0.0F)) {
								path.moveTo(halfStroke, radius + halfStroke);
								path.lineTo(halfStroke, arcAngle + radius + halfStroke);
								// 画左下角圆弧
								arcAngle = paramFloat > arcSegment ? arcSegment
										: paramFloat;
								paramFloat -= arcAngle;
								if (!(arcAngle <= 0.0F)) {
									arcAngle = 360.0F * arcAngle / arcLength;
									arcBounds.set(halfStroke, viewHeight - diameter - halfStroke,
											diameter + halfStroke, viewHeight - halfStroke);
									path.addArc(arcBounds, -180, -arcAngle);
									// 画直线
									arcAngle = paramFloat > straightLength ? straightLength
											: paramFloat;
									paramFloat -= arcAngle;
									// 直线由左下角到右下角
									if (!(arcAngle <= 0.0F)) {
										path.moveTo(radius + halfStroke, viewHeight - halfStroke);
										path.lineTo(arcAngle + radius + halfStroke,
												viewHeight - halfStroke);
										// 画右下角圆弧
										arcAngle = paramFloat > arcSegment ? arcSegment
												: paramFloat;
										paramFloat -= arcAngle;
										if (!(arcAngle <= 0.0F)) {
											arcAngle = 360.0F * arcAngle / arcLength;
											arcBounds.set(viewWidth - diameter - halfStroke,
													viewHeight - diameter - halfStroke,
													viewWidth - halfStroke, viewHeight - halfStroke);
											path.addArc(arcBounds, -270, -arcAngle);
											// 画直线
											if (paramFloat > straightLength) {
												paramFloat = straightLength;
											}
											// 直线由右下角到右上角
											if (!(paramFloat <= 0.0F)) {
												path.moveTo(viewWidth - halfStroke,
														viewHeight - radius - halfStroke);
												path.lineTo(viewWidth - halfStroke,
														viewHeight - radius - halfStroke
																- paramFloat);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		public void applyAnimation(float paramFloat,
				Transformation paramTransformation) {
			if (PatchProxy.isSupport(new Object[] { new Float(paramFloat),
					paramTransformation }, this, patchRedirect, false, 12651,
					new Class[] { float.class, Transformation.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] {
						new Float(paramFloat), paramTransformation }, this,
						patchRedirect, false, 12651, new Class[] { float.class,
								Transformation.class }, Void.TYPE);
			} else {
				// During the animation the ring is always complete.
				updatePath(1.0F);
			}
		}

		public void measure(int paramInt1, int paramInt2, int paramInt3,
				int paramInt4) {
			// Corner radius is 0.2 of the width: 19.2 for 96 px, giving diameter 38.4,
			// straightLength 96 - 38.4 - 2 = 55.6, arcLength about 120.64 and arcSegment about
			// 30.16.
			radius = 0.2F * paramInt1;
			diameter = 2.0F * radius;
			straightLength = paramInt1 - diameter - strokeWidth;
			arcLength = (float) (3.141592653589793D * diameter);
			arcSegment = (arcLength / 4.0F);
			totalLength = (4.0F * straightLength + arcLength);
		}

		/**
		 * 画图 手机端坐标0,0在屏幕左上方
		 */
		public void draw(Canvas paramCanvas) {
			if (PatchProxy.isSupport(new Object[] { paramCanvas }, this,
					patchRedirect, false, 12650, new Class[] { Canvas.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] { paramCanvas }, this,
						patchRedirect, false, 12650,
						new Class[] { Canvas.class }, Void.TYPE);
			} else {
				// An empty path, as at progress 0, is not drawn.
				if (!path.isEmpty())
					paramCanvas.drawPath(this.path, strokePaint);
			}
		}

		public void setTheme2(boolean paramBoolean) {
		}
	}

	/**
	 * 右上方的三条短横线
	 */
	private class SlideBars {
		public static ChangeQuickRedirect patchRedirect;
		private final Path path = new Path();

		/**
		 * Resting layout set in measure: for 96 px the bars run from 55.68 to 81.6 on rows 20.24,
		 * 31.296 and 42.352.
		 */
		private float startX;
		private float startY;
		private float lineSpacing;
		private float lineLength;

		/**
		 * Last value given to updateLines, used to skip identical rebuilds.
		 */
		private float lastProgress;

		public void reset() {
		}

		/**
		 * 根据进度画图 进度0.25到0.5之间画出
		 */
		public void updateLines(float paramFloat) {
			if (PatchProxy.isSupport(new Object[] { new Float(paramFloat) },
					this, patchRedirect, false, 12661, new Class[] { float.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(
						new Object[] { new Float(paramFloat) }, this,
						patchRedirect, false, 12661, new Class[] { float.class },
						Void.TYPE);
			} else {
				if (lastProgress == paramFloat) {
					return;
				}
				lastProgress = paramFloat;
				path.reset();
				if (paramFloat <= 0.25F) {
					return;
				}
				if (paramFloat > 0.5F) {
					paramFloat = 0.5F;
				}
				// 0.25..0.5 maps to a length from 0 to three bar lengths, filled bar by bar from
				// the top. Progress 0.375 on 96 px gives 38.88: a full first bar of 25.92 and half
				// of the second.
				paramFloat = (paramFloat - 0.25F) / 0.25F * lineLength * 3.0F;
				for (int i = 0; i < 3; i++) {
					float rest = paramFloat;
					paramFloat = (paramFloat > lineLength ? lineLength
							: paramFloat);
					rest -= paramFloat;
					// Stops at the first bar with no length left, so the later bars stay empty.
					if (paramFloat <= 0.0F) {
						break;
					}
					float lineY = startY + lineSpacing * i;
					path.moveTo(startX, lineY);
					path.lineTo(startX + paramFloat, lineY);
					paramFloat = rest;
				}
			}
		}

		public void applyAnimation(float paramFloat,
				Transformation paramTransformation) {
			if (PatchProxy.isSupport(new Object[] { new Float(paramFloat),
					paramTransformation }, this, patchRedirect, false, 12663,
					new Class[] { float.class, Transformation.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] {
						new Float(paramFloat), paramTransformation }, this,
						patchRedirect, false, 12663, new Class[] { float.class,
								Transformation.class }, Void.TYPE);
			} else {
				// Ensures the full resting bars once; the path is then rebuilt from the keyframed
				// ends below on every frame.
				updateLines(1.0F);
				float lineLeft = this.startX;
				float targetRight = this.startX;
				float lineRight = this.startX + this.lineLength;
				float lineTop = this.startY;
				// The endpoints lineLeft and lineRight and the top y lineTop are keyframed. The bars slide left to
				// `left` and down to the lower bars' row, shrink to end at mid-width minus insetX,
				// then grow back and return. This mirrors the timings in HorizontalBars.
				if (paramFloat < 0.075F) {
				} else {
					// For 96 px: from 0.075 to 0.195 the left end slides from 55.68 to 14.4 while
					// the rows drop from 20.24 to the long bars' 53.648. From 0.325 to 0.395 the
					// right end shrinks from 81.6 to 40.32. From 0.575 to 0.695 it grows back
					// while the rows rise to 20.24. From 0.825 to 0.895 the left end returns to
					// 55.68.
					if (paramFloat < 0.195F) {
						paramFloat = (paramFloat - 0.075F) / 0.12F;
						lineLeft -= (this.startX - left) * paramFloat;
						lineTop += paramFloat
								* (horizontalBars.startY - this.startY);
					} else if (paramFloat < 0.325F) {
						lineLeft = left;
						lineTop = horizontalBars.startY;
					} else if (paramFloat < 0.395F) {
						paramFloat = (paramFloat - 0.325F) / 0.07F;
						// viewWidth / 2 is integer division, so an odd width rounds this target
						// down by half a pixel.
						targetRight = viewWidth / 2 - insetX;
						lineLeft = left;
						lineRight -= paramFloat * (lineRight - targetRight);
						lineTop = horizontalBars.startY;
					} else if (paramFloat < 0.575F) {
						lineLeft = left;
						lineRight = viewWidth / 2 - insetX;
						lineTop = horizontalBars.startY;
					} else if (paramFloat < 0.695F) {
						paramFloat = (paramFloat - 0.575F) / 0.12F;
						targetRight = viewWidth / 2 - insetX;
						lineLeft = left;
						lineRight = targetRight + paramFloat * (lineRight - targetRight);
						lineTop = horizontalBars.startY
								- paramFloat
										* (horizontalBars.startY - this.startY);
					} else if (paramFloat < 0.825F) {
						lineLeft = left;
					} else if (paramFloat < 0.895F) {
						lineLeft = left + (paramFloat - 0.825F) / 0.07F
								* (this.startX - left);
					}
				}
				this.path.reset();
				// Three rows at lineTop plus multiples of lineSpacing; the loop's return ends the
				// method.
				for (int i = 0;; i++) {
					if (i >= 3) {
						return;
					}
					paramFloat = lineTop + this.lineSpacing * i;
					this.path.moveTo(lineLeft, paramFloat);
					this.path.lineTo(lineRight, paramFloat);
				}
			}
		}

		public void measure(int paramInt1, int paramInt2, int paramInt3,
				int paramInt4) {
			// About 0.27 of the width; starting at width/2 + insetX, the right end lands at 0.5 +
			// 0.08 + 0.27 = 0.85 of the width, the mirror of left.
			this.lineLength = (0.26999998F * paramInt1);
			this.startX = (viewWidth / 2 + insetX);
			this.lineSpacing = barOffset;
			// Row centers sit half a thick stroke below top, so the first bar's upper edge lies on
			// top.
			startY = (top + thickStroke / 2.0F);
		}

		public void draw(Canvas paramCanvas) {
			if (PatchProxy.isSupport(new Object[] { paramCanvas }, this,
					patchRedirect, false, 12662, new Class[] { Canvas.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] { paramCanvas }, this,
						patchRedirect, false, 12662,
						new Class[] { Canvas.class }, Void.TYPE);
			} else {
				if (!this.path.isEmpty())
					paramCanvas.drawPath(this.path, PullLoadingView.this.thickPaint);
			}
		}

		public void setTheme5(boolean paramBoolean) {
		}
	}

	/**
	 * Three long thick bars in the lower part, running from left for 0.7 of the width. They are
	 * drawn while pull progress runs from 0.5 to 1 and, during the animation, move between the
	 * lower rows and the short bars' rows.
	 */
	private class HorizontalBars {
		public static ChangeQuickRedirect patchRedirect;
		private final Path path  = new Path();
		/**
		 * Last value given to updateLines, used to skip identical rebuilds.
		 */
		private float lastProgress;
		private float startX;
		private float startY;
		private float lineSpacing;
		private float lineLength;

		public void reset() {
		}

		/**
		 * 根据进度画图 进度0.5到1之间画出
		 */
		public void updateLines(float paramFloat) {
			if (PatchProxy.isSupport(new Object[] { new Float(paramFloat) },
					this, patchRedirect, false, 12652, new Class[] { float.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(
						new Object[] { new Float(paramFloat) }, this,
						patchRedirect, false, 12652, new Class[] { float.class },
						Void.TYPE);
			} else {
				if (lastProgress == paramFloat) {
					return;
				}
				lastProgress = paramFloat;
				path.reset();
				if (paramFloat <= 0.5F) {
					return;
				}
				// 0.5..1 maps to 0 to three bar lengths. Progress 0.75 on 96 px gives 100.8: a
				// full first bar of 67.2 and half of the second.
				paramFloat = (paramFloat - 0.5F) / 0.5F * lineLength * 3.0F;
				for (int i = 0; i < 3; i++) {
					float rest = paramFloat;
					paramFloat = (paramFloat > lineLength ? lineLength
							: paramFloat);
					rest -= paramFloat;
					if (paramFloat <= 0.0F) {
						break;
					}
					float lineY = startY + lineSpacing * i;
					path.moveTo(startX, lineY);
					path.lineTo(startX + paramFloat, lineY);
					paramFloat = rest;
				}
			}
		}

		public void applyAnimation(float paramFloat,
				Transformation paramTransformation) {
			if (PatchProxy.isSupport(new Object[] { new Float(paramFloat),
					paramTransformation }, this, patchRedirect, false, 12654,
					new Class[] { float.class, Transformation.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] {
						new Float(paramFloat), paramTransformation }, this,
						patchRedirect, false, 12654, new Class[] { float.class,
								Transformation.class }, Void.TYPE);
			} else {
				updateLines(1.0F);
				float lineLeft = startX;
				float targetRight = startX;
				float lineRight = startX + lineLength;
				float lineTop = startY;
				if (paramFloat < 0.075F) {
				} else {
					// For 96 px: from 0.075 to 0.145 the right end shrinks from 81.6 to 40.32
					// while the rows rise from 53.648 to the short bars' 20.24. From 0.325 to
					// 0.445 the right end grows back to 81.6 on those rows. From 0.575 to 0.645
					// the left end moves to 55.68 as the rows drop back. From 0.825 to 0.945 it
					// returns to 14.4.
					if (paramFloat < 0.145F) {
						paramFloat = (paramFloat - 0.075F) / 0.07F;
						targetRight = viewWidth / 2 - insetX;
						lineRight -= paramFloat * (lineRight - targetRight);
						lineTop -= paramFloat * (startY - slideBars.startY);
					} else if (paramFloat < 0.325F) {
						targetRight = viewWidth / 2 - insetX;
						lineTop = slideBars.startY;
						lineRight = targetRight;
					} else if (paramFloat < 0.445F) {
						targetRight = startX + lineLength;
						paramFloat = (paramFloat - 0.325F) / 0.12F;
						float middle = viewWidth / 2 - insetX;
						lineRight = middle + paramFloat * (targetRight - middle);
						lineTop = slideBars.startY;
					} else if (paramFloat < 0.575F) {
						lineTop = slideBars.startY;
					} else if (paramFloat < 0.645F) {
						paramFloat = (paramFloat - 0.575F) / 0.07F;
						// lineLeft still equals startX here, so this runs from startX to
						// slideBars.startX; it reads SlideBars' measured fields, so both parts
						// must be measured before the loop starts.
						lineLeft = startX + paramFloat * (slideBars.startX - lineLeft);
						lineTop = slideBars.startY + paramFloat
								* (startY - slideBars.startY);
					} else if (paramFloat < 0.825F) {
						lineLeft = slideBars.startX;
					} else if (paramFloat < 0.945F) {
						lineLeft = slideBars.startX - (slideBars.startX - lineLeft)
								* ((paramFloat - 0.825F) / 0.12F);
					}
				}
				path.reset();
				for (int i = 0;; i++) {
					if (i >= 3) {
						return;
					}
					paramFloat = lineTop + lineSpacing * i;
					path.moveTo(lineLeft, paramFloat);
					path.lineTo(lineRight, paramFloat);
				}
			}
		}

		public void measure(int paramInt1, int paramInt2, int paramInt3,
				int paramInt4) {
			// 0.7 of the width starting at left = 0.15 ends at 0.85, matching the short bars'
			// right end.
			lineLength = (0.7F * paramInt1);
			startX = left;
			lineSpacing = barOffset;
			// Places the group so its lower edge mirrors top from the bottom: 96 - 18.24 - 26.112
			// + 2 = 53.648 for the first row, and the last row's lower edge at 77.76 = 96 - 18.24.
			// This reads viewHeight, which onSizeChanged sets first.
			startY = (viewHeight - top - paramInt1 * 0.272F + thickStroke / 2.0F);
		}

		public void draw(Canvas paramCanvas) {
			if (PatchProxy.isSupport(new Object[] { paramCanvas }, this,
					patchRedirect, false, 12653, new Class[] { Canvas.class },
					Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] { paramCanvas }, this,
						patchRedirect, false, 12653,
						new Class[] { Canvas.class }, Void.TYPE);
			} else {
				// Drawn with the thick paint, like the short bars; an empty path below progress
				// 0.5 is skipped.
				if (!path.isEmpty())
					paramCanvas.drawPath(path, thickPaint);
			}
		}

		public void setTheme3(boolean paramBoolean) {
		}
	}
}
