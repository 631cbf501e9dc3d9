/*
 * Detects shakes from accelerometer events and reports them to listener, which must be assigned
 * before events arrive.
 */
package app.face.detect;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener 
{
	private static final int FORCE_THRESHOLD = 10;

	private static final int TIME_THRESHOLD = 200;

	private static final int SHAKE_TIMEOUT = 400;

	private static final int SHAKE_COUNT = 3;

	public float lastX = 0, lastY = 0, lastZ = 0;

	public int shakeCount = 0;

	public long lastShakeTime = 0, windowStart;

	@Override
	public void onAccuracyChanged( Sensor sensor, int accuracy ) 
	{
	}

	@Override
	public void onSensorChanged( SensorEvent event ) 
	{
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// The force is the change in the summed axes since the last counted event; lastX, lastY
		// and lastZ update only when an event counts.
		float force = x + y + z - lastX - lastY - lastZ;
		if( Math.abs( force ) > FORCE_THRESHOLD ) //10
		{
			final long now = System.currentTimeMillis(); 
			
			if( lastShakeTime == 0 ) 
			{
				lastShakeTime = now;
				windowStart   = now;
			} 
			
			// Each strong event must come within 200 ms of the previous counted one, and three
			// must come within 400 ms of the first. Events at 0, 150 and 300 ms fire, while a 210
			// ms gap resets everything without counting that event.
			if( now - windowStart < TIME_THRESHOLD ) 
			{
				windowStart = now;
				shakeCount++;
				
				lastX = x; lastY = y; lastZ = z;
                
				if( shakeCount >= SHAKE_COUNT && now - lastShakeTime < SHAKE_TIMEOUT ) //  3 and 400
				{
			    	listener.onShake( force );
					shakeCount = 0;
					lastShakeTime = 0;
					windowStart = 0;
					lastX = 0;
					lastY = 0;
					lastZ = 0;
				}
			} 
			else 
			{
				shakeCount = 0;
				lastShakeTime = 0;
				windowStart = 0;
				lastX = 0; lastY = 0; lastZ = 0;
			}
		}
	}

	public interface OnShakeListener
	{
		public void onShake( float force );
	}

	public OnShakeListener listener;
}
