/*
 * Recognizes a bank card in a camera bitmap by running the OCR engine through a fixed sequence:
 * load the bitmap, optionally save a copy, run recognition, read the card fields and a card image,
 * then free the engine image. recognize returns a coded result for every frame that loads.
 * recognizeAligned first asks the engine whether the card fits the guide rectangle and returns
 * null for every frame it does not accept. Both methods write their outcome into the shared result
 * field, reset it to null at the start, and return it.
 */
package app.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.idcard.TFieldID;
import com.idcard.TRECAPI;
import com.idcard.TStatus;
import com.evrozo.android.cameraview.AlignmentFrame;
import com.evrozo.android.cameraview.LogUtil;
import com.evrozo.android.cameraview.RecognitionResult;

// 银行卡识别策略
public class BankCardRecognizer implements LicenseRecognizer {
	/**
	 * Holds the outcome of the latest call only; it stays null when the bitmap fails to load.
	 */
	RecognitionResult result = null;
	@Override
	public RecognitionResult recognize(Bitmap bitmap, Rect rect, AlignmentFrame frag, Context context, TRECAPI engine,
					   IdCardConfig config) {
		result = null;
		Bitmap headface = null;
		// A TR_FAIL load skips everything below, including TR_FreeImage, and the method returns
		// null.
		TStatus sta = engine.TR_LoadMemBitMap(bitmap);
    	if(sta == TStatus.TR_FAIL)
		{
			LogUtil.log("engine load bitmap faild");
		}else {
			if(config.isSaveImage()) {
				// The copy is named by the current millisecond count, giving each saved frame its
				// own file under the output path.
				engine.TR_SaveImage(config.getOutputPath()+"/"+System.currentTimeMillis()+".jpg");
			}
			TStatus status = engine.TR_RECOCR();
			// A 400 status becomes result code 400 with no fields; any status other than 400 or
			// TR_OK falls to the last branch with code 0.
			if(status == TStatus.ERR_HTTP_RECEIVE_400) {
	    		result = new RecognitionResult();
	    		result.getInfo().setCode(400);
	    		result.getInfo().setSubtitle("信息检验失败");
	    	}else if(status != null && status == TStatus.TR_OK)
	        {
	    		String bankNumber = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_NUM);
	    		String bankName = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_NAME);
	    		String bankOrgCode = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_ORGCODE);
	    		String bankClass = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_CLASS);
	    		String bankCardName = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_CARD_NAME);
	    		// A field the engine returned as null is concatenated as the text null, since only
	    		// bankNumber is checked below.
	    		String infoStr = "银行卡号: "+bankNumber+"\n"+
	    						   "发卡行    : "+bankName+"\n"+
	    						   "机构代码: "+bankOrgCode+"\n"+
	    						   "卡种         : "+bankClass+"\n"+
	    						   "卡名         : "+bankCardName+"\n";
	    		String ocrStr = engine.TR_GetJsonStringBuffer();
	    		
	        	if(null != bankNumber)
	        	{
	        		if(bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
	        			try {
							// 获取卡片图像的字节流，并输出到外面去
							byte[] pic = engine.TR_GetFieldImage(TFieldID.TBANK_IMG_STREAM);
							// The decode uses the size the engine reports rather than pic.length,
							// so a larger size makes decodeByteArray throw. That exception is
							// caught below and the field image stays null while the text result is
							// still built.
							int len = engine.TR_GetFieldImageSize();
							if(len>0 && pic != null && pic.length>0) {
								headface = BitmapFactory.decodeByteArray(pic, 0, len);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
	        		}
	        		
	        		result = new RecognitionResult();
	        		result.getInfo().setField(TFieldID.TBANK_NUM, bankNumber);
	        		result.getInfo().setField(TFieldID.TBANK_NAME, bankName);
	        		result.getInfo().setField(TFieldID.TBANK_ORGCODE, bankOrgCode);
	        		result.getInfo().setField(TFieldID.TBANK_CLASS, bankClass);
	        		result.getInfo().setField(TFieldID.TBANK_CARD_NAME, bankCardName);
	        		result.getInfo().setOcrText(infoStr);
	        		result.getInfo().setJson(ocrStr);
	        		// The rectangle is stored as left, top, right, bottom unless the config asks
	        		// to ignore it.
	        		if(!config.isIgnoreRect()) {
	        			result.getInfo().setRect(new int[]{rect.left,rect.top,rect.right,rect.bottom});
	        		}
	        		result.setBitmap(bitmap);
		        	result.setFieldImage(headface);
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
			// Runs on every path after a successful load, once the fields have been read.
			engine.TR_FreeImage();
		}
    	return result;
	}
	
	@Override
	public RecognitionResult recognizeAligned(Bitmap bitmap, Rect rect, AlignmentFrame frag,
							  Context context, TRECAPI engine, IdCardConfig config)
	{
		result = null;
		Bitmap headface = null;
		TStatus sta = engine.TR_LoadMemBitMap(bitmap);
		if(sta == TStatus.TR_FAIL)
		{
			LogUtil.log("engine load bitmap faild");
		}else {
			if(config.isSaveImage()) {
				// The file name adds the rectangle: for example, rect (10,20,300,200) gives the
				// timestamp followed by (10_20_300_200).jpg.
				engine.TR_SaveImage(config.getOutputPath()+"/"+System.currentTimeMillis()+
						"("+rect.left+"_"+rect.top+"_"+rect.right+"_"+rect.bottom+ ").jpg");
			}
			
			int judgeValue = engine.TR_BankJudgeExist4Margin(rect.left,rect.top,rect.right,rect.bottom);
			// The frame receives the value before it is tested, so rejected frames are shown too.
			frag.setAlignmentLine(judgeValue);
			LogUtil.log("finded ret:"+judgeValue);
			// Only 15, 7, 11, 13, 14 and 10 let recognition run. Any other value, such as 12,
			// skips straight to TR_FreeImage and returns null.
			if(judgeValue==15 || judgeValue==7 || judgeValue==11 ||
					judgeValue==13 || judgeValue==14 || judgeValue==10) {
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
		    		String bankNumber = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_NUM);
		    		String bankName = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_NAME);
		    		String bankOrgCode = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_ORGCODE);
		    		String bankClass = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_CLASS);
		    		String bankCardName = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_CARD_NAME);
		    		String infoStr = "银行卡号: "+bankNumber+"\n"+
		    						   "发卡行    : "+bankName+"\n"+
		    						   "机构代码: "+bankOrgCode+"\n"+
		    						   "卡种         : "+bankClass+"\n"+
		    						   "卡名         : "+bankCardName+"\n";
		    		String ocrStr = engine.TR_GetJsonStringBuffer();
		    		
		        	// Unlike recognize, a missing number or a non-OK status creates no failure
		        	// result here, so the method returns null.
		        	if(null != bankNumber)
		        	{
		        		if(bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
		        			try {
								// 获取卡片图像的字节流，并输出到外面去
								byte[] pic = engine.TR_GetFieldImage(TFieldID.TBANK_IMG_STREAM);
								int len = engine.TR_GetFieldImageSize();
								if(len>0 && pic != null && pic.length>0) {
									headface = BitmapFactory.decodeByteArray(pic, 0, len);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
		        		}
		        		
		        		result = new RecognitionResult();
		        		// The rectangle is always recorded here, whatever config.isIgnoreRect()
		        		// says.
		        		result.getInfo().setRect(new int[]{rect.left,rect.top,rect.right,rect.bottom});
		        		result.getInfo().setField(TFieldID.TBANK_NUM, bankNumber);
		        		result.getInfo().setField(TFieldID.TBANK_NAME, bankName);
		        		result.getInfo().setField(TFieldID.TBANK_ORGCODE, bankOrgCode);
		        		result.getInfo().setField(TFieldID.TBANK_CLASS, bankClass);
		        		result.getInfo().setField(TFieldID.TBANK_CARD_NAME, bankCardName);
		        		result.getInfo().setOcrText(infoStr);
		        		result.getInfo().setJson(ocrStr);
		        		result.setBitmap(bitmap);
			        	result.setFieldImage(headface);
		        		result.getInfo().setCode(200);
		        		result.getInfo().setSubtitle("识别完成");
		        	}
		        }
			}
			engine.TR_FreeImage();
		}
		
    	return result;
	}
}
