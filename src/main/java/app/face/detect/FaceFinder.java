/*
 * Finds one face in FaceState.sourceBitmap, crops the given bitmap around it, scales the crop to
 * screen width and places four feature markers on it. detectFace shrinks and greys the source for
 * the platform FaceDetector, then maps the face midpoint and eye distance back to source pixels.
 * It then replaces FaceState.sourceBitmap and copyBitmap with the crop. On success the markers
 * list is rebuilt in the order left eye, right eye, mouth, chin, and getMarker's indices follow
 * that order.
 */
package app.face.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.selrorex.makeold.R;
import com.selrorex.makeold.activity.MainScreen;

import java.util.ArrayList;

public class FaceFinder
{
	public Bitmap scaledBitmap;
	
	public Bitmap faceBitmap,copyBitmap;
	public ArrayList<FaceMarker> markers 	= new ArrayList<FaceMarker>();
	public int selectedIndex 				= -1;
	public Context context;
	

	public FaceFinder( Context context ) 
	{
		this.context = context;
	}
	//TODO check ARGB 8888 config
	public boolean detectFace( Bitmap bitmap ) 
	{	
		// Detection runs on sourceBitmap scaled to 480 px wide, so 1920 wide gives detectScale =
		// 0.25. The crop below uses the bitmap argument with coordinates in sourceBitmap's space,
		// so both must share dimensions.
		float detectScale = (float)( 480.0 / FaceState.sourceBitmap.getWidth() );	
		Bitmap tempBitmap=FaceState.sourceBitmap;
	    Matrix matrix = new Matrix();
	    matrix.setScale( detectScale, detectScale );
	    Bitmap scaledBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight() ,matrix, true);
		
	    // Android's FaceDetector works on RGB_565 bitmaps, so the scaled image is drawn into one
	    // through a zero-saturation filter that removes colour.
	    Bitmap greyBitmap = Bitmap.createBitmap( scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.RGB_565 );
	    
	    Canvas canvas = new Canvas( greyBitmap );
	    
	    Paint paint = new Paint();
	    ColorMatrix cm = new ColorMatrix();
	    cm.setSaturation( 0 );
	    ColorMatrixColorFilter f = new ColorMatrixColorFilter( cm );
	    paint.setColorFilter( f );
	   
	    canvas.drawBitmap( scaledBitmap, 0, 0, paint );
	    
	    // At most one face is searched for, so fcs has a single slot and only fcs[0] is read.
	    FaceDetector faceDetector 	= new FaceDetector( greyBitmap.getWidth(), greyBitmap.getHeight(),1 );	    
	    FaceDetector.Face[] fcs 	= new FaceDetector.Face[1];
	    int count 					= faceDetector.findFaces( greyBitmap, fcs );
	    // Drops the references to both intermediate bitmaps and requests a collection before the
	    // large crop is allocated.
	    greyBitmap 				= null;
	    scaledBitmap       			= null;
	    System.gc();
	    // With no face found this returns before markers.clear(), so the earlier markers and
	    // FaceState bitmaps are left as they were.
	    if( count <= 0 )
	      return false;
	    FaceDetector.Face  fc 		= fcs[0];
	    PointF pt           		= new PointF();
	    fc.getMidPoint( pt );
	    
	    // Dividing by detectScale maps back to source pixels: eyes 60 px apart at detectScale 0.25
	    // become 240, giving a 720 x 1080 face box.
	    float eyes_distance = fc.eyesDistance() / detectScale;
	    float face_w = eyes_distance * 3;
	    double face_h = eyes_distance * 4.5;	    
	    
	    float posX = pt.x / detectScale;
	    float posY = pt.y / detectScale;
	    
	    Matrix m = new Matrix();
	    // sx scales the crop so the face width fills the screen: a 1080 px screen and a 720 px
	    // face give 1.5.
	    float sx = MainScreen.screenWidth / face_w;
	    m.setScale( sx, sx );
	    // The crop starts 1.5 eye distances left of the midpoint and 2 above it, clamped at 0:
	    // posX 900 with eyes 240 apart gives fx 540.
	    int fx = (int)( posX - eyes_distance * 1.5 );
	    if( fx <= 0 ) fx = 0;
	    int fy = (int)( posY - eyes_distance * 2 );
	    if( fy <= 0 ) fy = 0;	
	    // Width and height shrink to stop at the bitmap edge: 540 + 720 fits in 1920 and keeps
	    // 720, while fx 1500 would give 420.
	    int fw = (int)(fx + face_w) > bitmap.getWidth() ? bitmap.getWidth() - fx : (int)face_w;
	    int fh = (int)(fy + face_h) > bitmap.getHeight() ? bitmap.getHeight() - fy : (int)face_h;
	    
	    markers.clear();    
	    
	    // Later detectFace calls read this crop, not the original image, as their source;
	    // copyBitmap is created from the new crop.
	    FaceState.sourceBitmap = Bitmap.createBitmap(bitmap, fx, fy, fw, fh, m, true );
	  	FaceState.copyBitmap   = Bitmap.createBitmap(FaceState.sourceBitmap);
	  	
	    Bitmap eyeBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.markers_eye );
	    // Marker positions are in crop pixels: subtract the crop origin, then multiply by sx. The
	    // eyes sit half an eye distance either side of the midpoint, so (900 - 540 - 120) * 1.5 =
	    // 360 and the right eye lands at 720.
	    FaceMarker fmEyeL = new FaceMarker( eyeBitmap, ( posX - fx - eyes_distance / 2 ) * sx, ( posY - fy ) * sx );
	    markers.add( fmEyeL );
	    FaceMarker fmEyeR = new FaceMarker( eyeBitmap, ( posX - fx + eyes_distance / 2 ) * sx, ( posY - fy ) * sx );        
	    markers.add( fmEyeR );
	    
	    // The mouth is placed one eye distance below the midpoint and the chin 1.8 eye distances
	    // below it.
	    FaceMarker fmMouth = new FaceMarker( BitmapFactory.decodeResource( context.getResources(), R.drawable.markers_mouth ), ( posX - fx ) * sx, ( posY - fy + eyes_distance ) * sx );        
	    markers.add( fmMouth );
	    FaceMarker fmChin = new FaceMarker( BitmapFactory.decodeResource( context.getResources(), R.drawable.markers_chin ), ( posX - fx ) * sx, ( posY - fy + 1.8f * eyes_distance  ) * sx );
	    markers.add( fmChin );
	    return true;
	  }
	
	

	/**
	 * Returns null for an index at or past the list size; a negative index throws from
	 * ArrayList.get.
	 */
	public FaceMarker getMarker( int index ) 
	{
		if( index < markers.size() )
	  		return markers.get( index );
	  
		return null;
	}	
}
