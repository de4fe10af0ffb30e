/*
 * Recognizes a parcel label with the OCR engine and returns its number field together with the
 * engine's OCR text and JSON. Before loading, the engine receives the bitmap's size, and in
 * recognize also the target area taken from rect. Recognition then runs load, optional save,
 * recognize, read and free. recognize returns a coded result for each frame that loads, while
 * recognizeAligned runs recognition directly, with no margin check, and returns null unless a
 * number is found. The shared result field is reset on each call.
 */
package app.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.idcard.TFieldID;
import com.idcard.TParam;
import com.idcard.TRECAPI;
import com.idcard.TStatus;
import com.evrozo.android.cameraview.AlignmentFrame;
import com.evrozo.android.cameraview.LogUtil;
import com.evrozo.android.cameraview.RecognitionResult;

// 包裹面单识别策略
public class BqLableRecognizer implements LicenseRecognizer {
	/**
	 * Result of the latest call; null until a branch assigns it.
	 */
	RecognitionResult result = null;
	@Override
	public RecognitionResult recognize(Bitmap bitmap, Rect rect, AlignmentFrame frag, Context context, TRECAPI engine,
					   IdCardConfig config) {
		result = null;
    	// The area is passed as left, width, top and height: rect (100,50,500,350) gives left 100,
    	// width 400, top 50, height 300.
    	engine.TR_SetParam(TParam.T_SET_AREA_LEFT, rect.left);
        engine.TR_SetParam(TParam.T_SET_AREA_WIDTH, rect.width());
        engine.TR_SetParam(TParam.T_SET_AREA_TOP, rect.top);
        engine.TR_SetParam(TParam.T_SET_AREA_HEIGHT, rect.height());
        // The label size is the full bitmap size, set before the bitmap is loaded.
        engine.TR_SetParam(TParam.T_SET_BQ_WIDTH, bitmap.getWidth());
        engine.TR_SetParam(TParam.T_SET_BQ_HEIGHT, bitmap.getHeight());
        
    	TStatus sta = engine.TR_LoadMemBitMap(bitmap);
    	if(sta == TStatus.TR_FAIL)
		{
			LogUtil.log("engine load bitmap faild");
		}else {
			if(config.isSaveImage()) {
				engine.TR_SaveImage(config.getOutputPath()+"/"+System.currentTimeMillis()+".jpg");
			}
			TStatus status = engine.TR_RECOCR();
			if(status == TStatus.ERR_HTTP_RECEIVE_400) {
	    		result = new RecognitionResult();
	    		result.getInfo().setCode(400);
	    		result.getInfo().setSubtitle("信息检验失败");
	    	}else if(status != null && status == TStatus.TR_OK)
	        {
	    		String number = engine.TR_GetOCRFieldStringBuf(TFieldID.BQ_NUM);
	    		String ocrStr = engine.TR_GetOCRStringBuf();
	    		String jsonStr = engine.TR_GetJsonStringBuffer();
	        	// Success depends on the number field alone; a null number gives code 0.
	        	if(null != number)
	        	{
	        		result = new RecognitionResult();
	        		result.getInfo().setField(TFieldID.BQ_NUM, number);
	        		result.getInfo().setOcrText(ocrStr);
	        		result.getInfo().setJson(jsonStr);
	        		if(!config.isIgnoreRect()) {
	        			result.getInfo().setRect(new int[]{rect.left,rect.top,rect.right,rect.bottom});
	        		}
	        		result.setBitmap(bitmap);
	        		
	        		result.getInfo().setCode(200);
	        		result.getInfo().setSubtitle("识别完成");
	        	}else {
		    		result = new RecognitionResult();
		    		result.getInfo().setCode(0);
		    		result.getInfo().setSubtitle("识别失败");
		    	}
	        }else {
	        	result = new RecognitionResult();
	    		result.getInfo().setCode(0);
	    		result.getInfo().setSubtitle("识别失败");
	        }
			engine.TR_FreeImage();
		}
    	return result;
	}
	
	@Override
	public RecognitionResult recognizeAligned(Bitmap bitmap, Rect rect, AlignmentFrame frag, Context context, TRECAPI engine,
							  IdCardConfig config)
	{
		result = null;
        // Only the bitmap size is set here; the area parameters from rect are not.
        engine.TR_SetParam(TParam.T_SET_BQ_WIDTH, bitmap.getWidth());
        engine.TR_SetParam(TParam.T_SET_BQ_HEIGHT, bitmap.getHeight());
		
		TStatus sta = engine.TR_LoadMemBitMap(bitmap);
		if(sta == TStatus.TR_FAIL)
		{
			LogUtil.log("engine load bitmap faild");
		}else {
			if(config.isSaveImage()) {
				engine.TR_SaveImage(config.getOutputPath()+"/"+System.currentTimeMillis()+
						"("+rect.left+"_"+rect.top+"_"+rect.right+"_"+rect.bottom+ ").jpg");
			}
			// Unlike the bank card and license strategies, no margin check gates this call, so
			// recognition runs on every frame that loads.
			TStatus status = engine.TR_RECOCR();
			LogUtil.log("recStatus:"+status);
			if(status == TStatus.ERR_HTTP_RECEIVE_400) {
	    		result = new RecognitionResult();
	    		result.getInfo().setCode(400);
	    		result.getInfo().setSubtitle("信息检验失败");
	    	}else if(engine.TR_GetCardNumState() == TStatus.TR_FAIL){
	    		LogUtil.log("status check faild");
	    	}else if(status != null && status == TStatus.TR_OK)
	        {
	    		String number = engine.TR_GetOCRFieldStringBuf(TFieldID.BQ_NUM);
	    		String ocrStr = engine.TR_GetOCRStringBuf();
	    		String jsonStr = engine.TR_GetJsonStringBuffer();
	        	if(null != number)
	        	{
	        		result = new RecognitionResult();
		        	// The rectangle is always recorded on success.
		        	result.getInfo().setRect(new int[]{rect.left,rect.top,rect.right,rect.bottom});
	        		result.getInfo().setField(TFieldID.BQ_NUM, number);
	        		result.getInfo().setOcrText(ocrStr);
	        		result.getInfo().setJson(jsonStr);
	        		result.setBitmap(bitmap);
	        		result.getInfo().setCode(200);
	        		result.getInfo().setSubtitle("识别完成");
	        	}
	        }
			// Freed on every path after a successful load.
			engine.TR_FreeImage();
		}
    	return result;
	}
}
