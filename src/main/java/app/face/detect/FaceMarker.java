/*
 * Feature marker holding a bitmap and a centre point that can be dragged when movable and drawn
 * centred on that point.
 */
package app.face.detect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public class FaceMarker
{
  public float posX;
  public float posY;
  public Bitmap bitmap;
  public boolean movable;

  public FaceMarker( Bitmap bitmap, float posX, float posY )
  {
    this.bitmap = bitmap;
    this.posX = posX;
    this.posY = posY;    
  }

  /**
   * Each axis is checked on its own: a step below 0 is undone, for example posX 5 with dx -8 stays
   * at 5, while a step past FaceState.maxX or maxY clamps to that maximum.
   */
  public void moveBy( float dx, float dy ) 
  {
    Log.d( "check", "marker pos x " + dx + " y " + dy );
    
	if( movable )
	{
      posX += dx;
      posY += dy;
      if ( posX < 0 ) 
    	  posX -=dx;
      if( posX > FaceState.maxX )
    	  posX = FaceState.maxX;
      
      if ( posY < 0 ) 
    	  posY -= dy;
      if( posY > FaceState.maxY )
    	  posY = FaceState.maxY;
	}
  }
  
  

  public void draw( Canvas canvas ) 
  {    
    float angle = 0;
    canvas.save();
    canvas.rotate( angle, posX, posY );
    Paint paint = new Paint();
    paint.setAntiAlias( true );
    // Subtracting half the bitmap size centres the image on posX, posY.
    canvas.drawBitmap( bitmap, posX - bitmap.getWidth() / 2.0f, posY - bitmap.getHeight() / 2.0f, null );
    canvas.restore();
  }

  public void setMovable( boolean movable )
  {
    this.movable = movable;
  }
}
