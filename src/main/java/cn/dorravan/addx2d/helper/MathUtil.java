/*
 * Static float helpers for 2D game geometry on Vector2: vector arithmetic, distances, angles in
 * degrees and radians, rotation around a pivot, line coefficients, interpolation, random values
 * and rounding. angle, getMinIncludedAngle and smoothAngle work in degrees, radian and
 * getMinIncludedRadian work in radians, and angleToRadian and radianToAngle convert between them.
 * Vector results are new objects, except that normalization and getNearest may return an object
 * they were given.
 */
package cn.dorravan.addx2d.helper;

import cn.obverel.core.Vector2;

import java.util.ArrayList;

public final class MathUtil {
	/**
	 * getMinIncludedRadian compares against this field, while the conversion methods use their own
	 * literal.
	 */
	public static float PI = 3.1415925f;
	
	public static float abs(float num){
		return num < 0 ? -num : num;
	}

	public static Vector2 add(Vector2 vector_one, Vector2 vector_two){
		return new Vector2(vector_one.x + vector_two.x, vector_one.y + vector_two.y);
	}
	
	public static float angle(float x1, float y1, float x2, float y2){
		// Coincident points return 0; otherwise atan2 gives degrees in (-180, 180], so (0,0) to
		// (0,1) yields 90.
		if(x1 == x2 && y1 == y2){
			return 0;
		}
		
		return (float)Math.atan2(y2 - y1, x2 - x1) * 180 / 3.1415927f;
	}
	
	/**
	 * 线性转换成一个新的点
	 * @param point
	 * @param vector
	 * @param angle
	 * @return
	 */
	public static Vector2 angleToNewPoint(Vector2 point, Vector2 vector, float angle){
		// Rotates point about the pivot vector by angle degrees, counterclockwise with y pointing
		// up: point (2,0), pivot (1,0) and angle 90 give about (1,1).
		float radian = 3.1415927f * angle / 180.0f;
		
		float new_x = ((point.x - vector.x) * cos(radian) - (point.y - vector.y) * sin(radian) + vector.x);
		float new_y = ((point.y - vector.y) * cos(radian) + (point.x - vector.x) * sin(radian) + vector.y);
		
		return new Vector2(new_x, new_y);
	}
	
	/**
	 * 角度转换成弧度
	 * @param angle
	 * @return
	 */
	public static float angleToRadian(float angle){
		return 3.1415927f * angle / 180.0f;
	}
	
	public static float cos(float num){
		return (float) Math.cos(num);
	}
	
	public static float distance(float x1, float y1, float x2, float y2){
		return (float)Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));
	}
	
	public static float distance(Vector2 point_one, Vector2 point_two){
		return (float)Math.sqrt(Math.pow(point_two.y - point_one.y, 2) + Math.pow(point_two.x - point_one.x, 2));
	}	

	public static LinearCoefficients getKB(float x1, float y1, float x2, float y2){
		LinearCoefficients result = new LinearCoefficients();
		// Equal x1 and x2 mean a vertical line; the float division then gives an infinite or NaN
		// slope instead of throwing.
		result.slope = (y2 - y1) / (x2 - x1);
		result.intercept = y1 - result.slope * x1;
		
		return result;
	}

	/**
	 * 获得一个总长度
	 * @param num
	 * @return
	 */
	public static int getLength(long num){
		// Counts the decimal characters, including a minus sign, so -123 gives 4.
		return String.valueOf(num).length();
	}
	
	/**
	 * 获得两个夹角
	 * @param angle_one
	 * @param angle_two
	 * @return
	 */
	public static float getMinIncludedAngle(float angle_one, float angle_two){
		float c = angle_two > angle_one ? (angle_two - angle_one) : (angle_one - angle_two);
		// Folds a gap larger than half a turn once, so 350 and 10 give 340 and then 20; the inputs
		// are expected to lie within one turn of each other.
		return c > 180.0f ? (360.0f - c) : c;
	}
	
	/**
	 * 获得两个夹角(弧度)
	 * @param angle_one
	 * @param angle_two
	 * @return
	 */
	public static float getMinIncludedRadian(float angle_one, float angle_two){
		float c = angle_two > angle_one ? (angle_two - angle_one) : (angle_one - angle_two);
		return c > PI ? (PI * 2.0f - c) : c;
	}
	
	/**
	 * 获得离目标点最近的坐标
	 * @param target
	 * @param objects
	 * @return
	 */
	public static Vector2 getNearest(Vector2 target, ArrayList<Vector2> objects){
		// An empty list gives a new Vector2 rather than null.
		if(objects.size() == 0){
			return new Vector2();
		} else {
			Vector2 nearest = objects.get(0);
			int i = 0;
			int j = objects.size();

			while(i < j){
				// The strict comparison keeps the earlier point when two distances tie.
				nearest = distance(nearest, target) > distance(objects.get(i), target) ? objects.get(i) : nearest;

				i++;
			}

			return nearest;
		}
	}
	/**
	 * 两个点坐标是否相等
	 * @param point_one
	 * @param point_two
	 * @return
	 */
	public static boolean isEqual(Vector2 point_one, Vector2 point_two){
		if(point_one.x == point_two.x && point_one.y == point_two.y){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 是否是奇数
	 * @param num
	 * @return
	 */
	public static boolean isOdd(int num){
		// Java's % keeps the sign, so a negative odd number gives -1, which is still nonzero.
		return (num % 2 != 0) ? true : false;
	}

	/**
	 * 开始点到结束点求中点(by:0-1)
	 * @param begin
	 * @param end
	 * @param by
	 * @return
	 */
	public static Vector2 midpoint(Vector2 begin, Vector2 end, float by){
		// by=0 gives begin, 1 gives end and 0.5 the true midpoint; values outside 0–1 extrapolate
		// along the line.
		return new Vector2(begin.x + (end.x - begin.x) * by, begin.y + (end.y - begin.y) * by);
	}

	public static Vector2 negate(Vector2 vector){
		return new Vector2(-vector.x, -vector.y);
	}

	public static Vector2 normalization(Vector2 vector){
		// A zero component returns the same object. Otherwise the component that is not greater
		// becomes 1 and the other is divided by it: (4,2) gives (2,1) and (2,4) gives (1,2).
		if(vector.x == 0 || vector.y == 0){
			return vector;
		} else {
			if(vector.x > vector.y){
				return new Vector2(vector.x / vector.y, 1);
			} else {
				return new Vector2(1, vector.y / vector.x);
			}
		}
	}
	
	public static float radian(float x1, float y1, float x2, float y2){
		if(x1 == x2 && y1 == y2){
			return 0;
		}
		
		// Same as angle but in radians, in (-π, π].
		return (float)Math.atan2(y2 - y1, x2 - x1);
	}
	
	/**
	 * 弧度转换成角度
	 * @param radian
	 * @return
	 */
	public static float radianToAngle(float radian){
		return (180 * radian / 3.1415927f);
	}
	
	/**
	 * 随机数
	 * @param lowerValue
	 * @param upperValue
	 * @return
	 */
	public static float random(float lowerValue, float upperValue){
		// The result lies in [lowerValue, upperValue), because Math.random never returns 1.
		return (float)Math.random() * (upperValue - lowerValue) + lowerValue;
	}
	
	public static int random(int lowerValue, int upperValue){
		// Rounding makes both bounds reachable: 1 and 3 give 1, 2 or 3, and each bound is half as
		// likely as the middle value.
		return (int)Math.round(lowerValue + (Math.random() * (upperValue - lowerValue)));
	}
	
	/**
	 * 随机1或-1
	 * @return
	 */
	public static int randomOne(){
		return (Math.random() < 0.5) ? -1 : 1;
	}
	
	public static float sin(float num){
		return (float) Math.sin(num);
	}	
	
	/**
	 * 平滑两个角度
	 * @param angle_one
	 * @param angle_two
	 * @param ratio
	 * @return
	 */
	public static float smoothAngle(float angle_one, float angle_two, float ratio){
		// From 350 toward 10 with ratio 0.5, c is 340 and sign is -1, so the result is 350 + 10 =
		// 360; results are not wrapped back into 0–360.
		float c = angle_two > angle_one ? (angle_two - angle_one) : (angle_one - angle_two);
		float sign = angle_two > angle_one ? 1 : -1;
		// Steps from angle_one toward angle_two by the fraction ratio of the gap, going the short
		// way when the gap exceeds 180.
		return c > 180.0f ? (angle_one - sign * (360.0f - c) * ratio) : (angle_one + sign * c * ratio);		
	}
	
	public static Vector2 sub(Vector2 vector_one, Vector2 vector_two){
		return new Vector2(vector_one.x - vector_two.x, vector_one.y - vector_two.y);
	}
	
	/**
	 * 得到最大值
	 * @param data
	 * @return
	 */
	public final float getMax(float[] data){
		// An instance method, so it needs a MathUtil object; an empty array throws
		// ArrayIndexOutOfBoundsException at data[0].
		float max = data[0];
		
		int i = 1;
		while(i < data.length){
			if(max < data[i]){
				max = data[i];
			}
			
			i++;
		}
		
		return max;
	}
	
	/**
	 * 得到最小值
	 * @param data
	 * @return
	 */
	public final float getMin(float[] data){
		// The same scan as getMax with the comparison reversed, and it also needs a non-empty
		// array.
		float min = data[0];
		
		int i = 1;
		while(i < data.length){
			if(min > data[i]){
				min = data[i];
			}
			
			i++;
		}
		
		return min;
	}
	
	/**
	 * 四舍五入规定小数点
	 * @param num
	 * @param exp
	 * @return
	 */
	public static float toFixed(float num, int exp){
		// Scales by 10^exp, rounds and divides back, so 3.14159 with exp 2 gives 314 / 100 = 3.14;
		// exp should be zero or more, because the int cast truncates a negative power of ten to 0.
		int v = (int)Math.pow(10, exp);
		return (float)Math.round(v * num) / v;
	}
}
