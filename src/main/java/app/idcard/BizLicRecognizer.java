/*
 * Recognizes a business license in a camera bitmap with the OCR engine: load, optional save,
 * recognition, field reading, image release. A result counts as a success when either the
 * registration code or the company name is present. It then carries nine license fields, the
 * engine's full OCR text and its JSON. recognize returns a coded result for every frame that
 * loads, while recognizeAligned runs recognition only after the engine's margin check passes and
 * returns null for anything short of success. Both methods share the result field and reset it on
 * each call.
 */
package app.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.idcard.TFieldID;
import com.idcard.TRECAPI;
import com.idcard.TStatus;
import com.evrozo.android.cameraview.AlignmentFrame;
import com.evrozo.android.cameraview.LogUtil;
import com.evrozo.android.cameraview.RecognitionResult;

// 营业执照识别策略
public class BizLicRecognizer implements LicenseRecognizer {
	/**
	 * Outcome of the most recent call; it stays null when loading fails.
	 */
	RecognitionResult result = null;
	
	@Override
	public RecognitionResult recognize(Bitmap bitmap, Rect rect, AlignmentFrame frag,
			Context context, TRECAPI engine, IdCardConfig config) {
		
		result = null;
		
		TStatus sta = engine.TR_LoadMemBitMap(bitmap);
    	// After a TR_FAIL load no further engine call is made and null is returned.
    	if(sta == TStatus.TR_FAIL)
		{
			LogUtil.log("engine load bitmap faild");
		}else {
			if(config.isSaveImage()) {
				engine.TR_SaveImage(config.getOutputPath()+"/"+System.currentTimeMillis()+".jpg");
			}
			
			TStatus status = engine.TR_RECOCR();
			// Status 400 maps to result code 400; any status other than 400 or TR_OK maps to code
			// 0.
			if(status == TStatus.ERR_HTTP_RECEIVE_400) {
	    		result = new RecognitionResult();
	    		result.getInfo().setCode(400);
	    		result.getInfo().setSubtitle("信息检验失败");
	    	} else if(status != null && status == TStatus.TR_OK) {
	    		String blCode = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_CODE);
	    		String blName = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_NAME);
	    		String blType = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_TYPE);
	    		String blAddr = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_ADDR);
	    		String blPerson = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_PERSON);
	    		String blCaptial = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_CAPTIAL);
	    		String blDate = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_DATE);
	    		String blPeriod = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_PERIOD);
	    		String blIssue = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_ISSUE);
	    		// The OCR text is the engine's whole OCR buffer, not a summary built from the
	    		// fields.
	    		String ocrStr = engine.TR_GetOCRStringBuf();
	    		String jsonStr = engine.TR_GetJsonStringBuffer();
	    		
	    		// Either identifier is enough: a null code with a non-null name still yields code
	    		// 200, with the code passed to setField as null.
	    		if(null != blCode || null != blName) {// 注册号、企业名称
	    			result = new RecognitionResult();
	            	result.getInfo().setField(TFieldID.BLIC_CODE, blCode);
	            	result.getInfo().setField(TFieldID.BLIC_NAME, blName);
	            	result.getInfo().setField(TFieldID.BLIC_TYPE, blType);
	            	result.getInfo().setField(TFieldID.BLIC_ADDR, blAddr);
	            	result.getInfo().setField(TFieldID.BLIC_PERSON, blPerson);
	            	result.getInfo().setField(TFieldID.BLIC_CAPTIAL, blCaptial);
	            	result.getInfo().setField(TFieldID.BLIC_DATE, blDate);
	            	result.getInfo().setField(TFieldID.BLIC_PERIOD, blPeriod);
	            	result.getInfo().setField(TFieldID.BLIC_ISSUE, blIssue);
	            	result.getInfo().setOcrText(ocrStr);
	            	result.getInfo().setJson(jsonStr);
	            	// The rectangle is included unless config.isIgnoreRect() is set.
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
			// Freed once on every path that follows a successful load.
			engine.TR_FreeImage();
		}
    	
		return result;
	}
	
	@Override
	public RecognitionResult recognizeAligned(Bitmap bitmap, Rect rect, AlignmentFrame cameraFragment,
							  Context context, TRECAPI engine, IdCardConfig config) {
		result = null;
		
		TStatus sta = engine.TR_LoadMemBitMap(bitmap);
		if(sta == TStatus.TR_FAIL)
		{
			LogUtil.log("engine load bitmap faild");
		}else {
			if(config.isSaveImage()) {
				engine.TR_SaveImage(config.getOutputPath()+"/"+System.currentTimeMillis()+
						"("+rect.left+"_"+rect.top+"_"+rect.right+"_"+rect.bottom+ ").jpg");
			}
			
			// Uses the same margin check as the bank card strategy, and shows the value on the
			// alignment frame before testing it.
			int judgeValue = engine.TR_BankJudgeExist4Margin(rect.left,rect.top,rect.right,rect.bottom);
			cameraFragment.setAlignmentLine(judgeValue);
			LogUtil.log("finded ret:"+judgeValue);
			// Accepts a narrower set than the bank card strategy. A value of 14 or 10, which bank
			// cards accept, is rejected here and only frees the image.
			if(judgeValue==15 || judgeValue==7 || judgeValue==11 || judgeValue==13) {
				TStatus status = engine.TR_RECOCR();
				LogUtil.log("recStatus:"+status);
				if(status == TStatus.ERR_HTTP_RECEIVE_400) {
					result = new RecognitionResult();
		    		result.getInfo().setCode(400);
		    		result.getInfo().setSubtitle("信息检验失败");
					// Each branch from here on frees the image itself, so exactly one TR_FreeImage
					// call follows a successful load, whichever branch runs.
					engine.TR_FreeImage();
				}else if(engine.TR_GetCardNumState() == TStatus.TR_FAIL){
		    		LogUtil.log("status check faild");
		    		engine.TR_FreeImage();
		    	}else if(status != null && status == TStatus.TR_OK) {
		    		String blCode = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_CODE);
		    		String blName = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_NAME);
		    		String blType = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_TYPE);
		    		String blAddr = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_ADDR);
		    		String blPerson = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_PERSON);
		    		String blCaptial = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_CAPTIAL);
		    		String blDate = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_DATE);
		    		String blPeriod = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_PERIOD);
		    		String blIssue = engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_ISSUE);
		    		String ocrStr = engine.TR_GetOCRStringBuf();
		    		String jsonStr = engine.TR_GetJsonStringBuffer();
		    		
		    		// Without a code or a name, no failure result is created and result stays
		    		// null.
		    		if(null != blCode || null != blName) {// 注册号、企业名称
		    			result = new RecognitionResult();
		    			// The rectangle is always recorded, whatever the config says.
		    			result.getInfo().setRect(new int[]{rect.left,rect.top,rect.right,rect.bottom});
		            	result.getInfo().setField(TFieldID.BLIC_CODE, blCode);
		            	result.getInfo().setField(TFieldID.BLIC_NAME, blName);
		            	result.getInfo().setField(TFieldID.BLIC_TYPE, blType);
		            	result.getInfo().setField(TFieldID.BLIC_ADDR, blAddr);
		            	result.getInfo().setField(TFieldID.BLIC_PERSON, blPerson);
		            	result.getInfo().setField(TFieldID.BLIC_CAPTIAL, blCaptial);
		            	result.getInfo().setField(TFieldID.BLIC_DATE, blDate);
		            	result.getInfo().setField(TFieldID.BLIC_PERIOD, blPeriod);
		            	result.getInfo().setField(TFieldID.BLIC_ISSUE, blIssue);
		            	result.getInfo().setOcrText(ocrStr);
		            	result.getInfo().setJson(jsonStr);
		        		result.setBitmap(bitmap);
		            	result.getInfo().setCode(200);
		    			result.getInfo().setSubtitle("识别完成");
		    		}
		    		engine.TR_FreeImage();
		    	}else {
		    		engine.TR_FreeImage();
		    	}
			}else {
				engine.TR_FreeImage();
			}
		}
    	
		return result;
	}

}
