/*
 * Reads a vehicle license from a camera bitmap with a TRECAPI engine and packs the plate, owner,
 * vehicle and second-page fields into a ScanResult. Both methods load the bitmap into the engine,
 * may save a copy to the output path, run TR_RECOCR, copy the field strings out, and release the
 * engine image with TR_FreeImage. recognizeAligned first asks the engine about card edges inside
 * scanRect, reports that to the AlignmentFrame, and runs recognition only for four accepted
 * values. Field reads depend on the image loaded and recognized earlier in the same call, so the
 * order is load, recognize, read fields, free.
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
import com.evrozo.android.cameraview.ScanResult;

public class VehicleLicenseRecognizer implements LicenseRecognizer {
	/**
	 * Holds the value the current call will return. Each method resets it to null first, so a
	 * failed load or a branch that builds nothing returns null rather than a previous result.
	 */
	ScanResult result = null;
	/**
	 * Plain pass with no edge check. Null comes back only when TR_LoadMemBitMap reports TR_FAIL;
	 * otherwise the result carries code 200, 0 or 400.
	 */
	@Override
	public ScanResult recognize(Bitmap bitmap, Rect scanRect,AlignmentFrame recoMode,
			Context context, TRECAPI m_licenseCard, IdCardConfig config) {
        result = null;
		TStatus loadStatus = m_licenseCard.TR_LoadMemBitMap(bitmap);
		// Only TR_FAIL counts as a load failure. In that case recognition and TR_FreeImage are
		// both skipped and null is returned.
		if (loadStatus == TStatus.TR_FAIL) {
			LogUtil.log("engine load bitmap faild");
		} else {
			// With the no-decode option the loaded image is also written out, named by the current
			// millisecond, e.g. <outputPath>/<millis>.jpg, and recognition still runs afterwards.
			if(config.isNoDecode()){
				m_licenseCard.TR_SaveImage(config.getOutputPath()+"/"+System.currentTimeMillis()+".jpg");
			}
			TStatus recStatus = m_licenseCard.TR_RECOCR();
			// The 400 status gets its own result code and frees the image here, because this
			// branch never reaches the TR_FreeImage at the end of the else block.
			if(recStatus == TStatus.ERR_HTTP_RECEIVE_400){
				result = new ScanResult();
				result.getInfo().setCode(400);
				result.getInfo().setSubtitle("信息检验失败");
				m_licenseCard.TR_FreeImage();
			}else{
				// Any other status, including null, ends in the code-0 result below.
				if (recStatus != null && recStatus == TStatus.TR_OK) {
					//车牌号码、车辆类型、所有人、住址、使用性质、品牌型号、车辆识别代码、发动机号码、注册日期、发证日期
					String plateNo=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_PLATENO);
					String type=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_TYPE);
					String owner=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_OWNER);
					String address=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_ADDRESS);
					String useCharacter=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_USECHARACTER);
					String model=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_MODEL);
					String vin=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_VIN);
					String engineNo=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_ENGINENO);
					String register_date=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_REGISTER_DATE);
					String issue_date=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_ISSUE_DATE);
					//行驶证副页字段
					String b_plateNum=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_PLATENUM);
					String b_serial=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_SERIAL);
					String b_passenger=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_PASSENGER);
					String b_grossMass=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_GROSSMASS);
					String b_curbWeight=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_CURBWEIGHT);
					String b_load=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_LOAD);
					String b_gagarite=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_GAGARITE);
					String b_tractionMass=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_TRACTIONMASS);
					String b_remark=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_REMARK);
					String b_recode=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_RECODE);
					String b_barNum=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_BARNUM);
					String ocrText = m_licenseCard.TR_GetOCRStringBuf();
					String jsonInfo = m_licenseCard.TR_GetJsonStringBuffer();
							// Only the plate number decides success. A null plate gives code 0,
							// while an empty plate, or nulls in the other fields, still produce
							// code 200 with the values stored as read.
							if(plateNo != null){
								result = new ScanResult();
								result.getInfo().setField(TFieldID.DP_PLATENO,plateNo);
								result.getInfo().setField(TFieldID.DP_TYPE,type);
								result.getInfo().setField(TFieldID.DP_OWNER,owner);
								result.getInfo().setField(TFieldID.DP_ADDRESS,address);
								result.getInfo().setField(TFieldID.DP_USECHARACTER,useCharacter);
								result.getInfo().setField(TFieldID.DP_MODEL,model);
								result.getInfo().setField(TFieldID.DP_VIN,vin);
								result.getInfo().setField(TFieldID.DP_ENGINENO,engineNo);
								result.getInfo().setField(TFieldID.DP_REGISTER_DATE,register_date);
								result.getInfo().setField(TFieldID.DP_ISSUE_DATE,issue_date);
								result.getInfo().setField(TFieldID.DP_B_PLATENUM,b_plateNum);
								result.getInfo().setField(TFieldID.DP_B_SERIAL,b_serial);
								result.getInfo().setField(TFieldID.DP_B_PASSENGER,b_passenger);
								result.getInfo().setField(TFieldID.DP_B_GROSSMASS,b_grossMass);
								result.getInfo().setField(TFieldID.DP_B_CURBWEIGHT,b_curbWeight);
								result.getInfo().setField(TFieldID.DP_B_LOAD,b_load);
								result.getInfo().setField(TFieldID.DP_B_GAGARITE,b_gagarite);
								result.getInfo().setField(TFieldID.DP_B_TRACTIONMASS,b_tractionMass);
								result.getInfo().setField(TFieldID.DP_B_REMARK,b_remark);
								result.getInfo().setField(TFieldID.DP_B_RECODE,b_recode);
								result.getInfo().setField(TFieldID.DP_B_BARNUM,b_barNum);
								result.getInfo().setOcrText(ocrText);
								result.getInfo().setJson(jsonInfo);
								// The rectangle is stored as [left, top, right, bottom] only
								// outside portrait mode; e.g. Rect(10,20,300,200) becomes
								// {10,20,300,200}.
								if(!config.isPortrait()){
									//设置位置信息
									result.getInfo().setRect(new int[]{scanRect.left,scanRect.top,scanRect.right,scanRect.bottom});
								}
								// The bitmap reference passed in is handed to the result.
								result.setBitmap(bitmap);
								result.getInfo().setCode(200);
								result.getInfo().setSubtitle("识别完成");
							}else {
								result = new ScanResult();
								result.getInfo().setCode(0);
								result.getInfo().setSubtitle("识别失败");
							}
				}else{
					result = new ScanResult();
					result.getInfo().setCode(0);
					result.getInfo().setSubtitle("识别失败");
				}
				// Releases the engine image for both the TR_OK and failed outcomes of this branch,
				// after every field has been read from it.
				m_licenseCard.TR_FreeImage();
			}
		}
		return result;
	}


	/**
	 * Edge-checked pass. Null comes back on load failure, when the edge result is not accepted,
	 * when the card number state is not TR_OK, or when the plate is null or empty. Every non-null
	 * result has code 400 or 200, never 0.
	 */
	@Override
	public ScanResult recognizeAligned(Bitmap bitmap, Rect scanRect,AlignmentFrame recoMode,
							  Context context, TRECAPI m_licenseCard, IdCardConfig config) {
        result = null;
		TStatus loadStatus = m_licenseCard.TR_LoadMemBitMap(bitmap);
		if (loadStatus == TStatus.TR_FAIL) {
			LogUtil.log("engine load bitmap faild");
		} else {
			if(config.isNoDecode()){
				// Saved copies here carry the scan rectangle in the name, e.g. Rect(10,20,300,200)
				// gives <outputPath>/<millis>(10_20_300_200).jpg.
				m_licenseCard.TR_SaveImage(config.getOutputPath()+"/"+System.currentTimeMillis()+"("+scanRect.left+"_"+scanRect.top+"_"+scanRect.right+"_"+scanRect.bottom+").jpg");
			}
			// The engine checks for card edges within the scan rectangle's bounds and returns one
			// integer for the result.
			int ret = m_licenseCard.TR_BankJudgeExist4Margin(scanRect.left,scanRect.top,scanRect.right,scanRect.bottom);
			//设置四条边当前状态
			recoMode.setAlignmentLine(ret);
			// The frame receives every edge result before the gate below, so its display changes
			// even on frames that are not recognized. Only the values 15, 7, 11 and 13 start
			// recognition; any other value frees the image and returns null.
			LogUtil.log("finded ret:"+ret);
			//识别当前状态中三条边同时识别就发起识别请求
			if((ret == 15 || ret == 7 || ret == 11 || ret == 13)){
				TStatus recStatus = m_licenseCard.TR_RECOCR();
				LogUtil.log("recStatus:"+recStatus);
				// As in recognize, this branch frees the image itself because the TR_FreeImage
				// after the else block is not reached from here.
				if(recStatus == TStatus.ERR_HTTP_RECEIVE_400){
					result = new ScanResult();
					result.getInfo().setCode(400);
					result.getInfo().setSubtitle("信息检验失败");
					m_licenseCard.TR_FreeImage();
				}else{
					if (recStatus != null && recStatus == TStatus.TR_OK) {
						//在识别成功的前提下验证类型是否有效
						TStatus cardNumState = m_licenseCard.TR_GetCardNumState();
						// A second engine check must also return TR_OK before any field is read;
						// otherwise result stays null.
						if (cardNumState != null && cardNumState == TStatus.TR_OK){
						//车牌号码、车辆类型、所有人、住址、使用性质、品牌型号、车辆识别代码、发动机号码、注册日期、发证日期
						String plateNo=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_PLATENO);
						String type=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_TYPE);
						String owner=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_OWNER);
						String address=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_ADDRESS);
						String useCharacter=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_USECHARACTER);
						String model=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_MODEL);
						String vin=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_VIN);
						String engineNo=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_ENGINENO);
						String register_date=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_REGISTER_DATE);
						String issue_date=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_ISSUE_DATE);
						//行驶证副页字段
						String b_plateNum=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_PLATENUM);
						String b_serial=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_SERIAL);
						String b_passenger=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_PASSENGER);
						String b_grossMass=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_GROSSMASS);
						String b_curbWeight=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_CURBWEIGHT);
						String b_load=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_LOAD);
						String b_gagarite=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_GAGARITE);
						String b_tractionMass=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_TRACTIONMASS);
						String b_remark=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_REMARK);
						String b_recode=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_RECODE);
						String b_barNum=m_licenseCard.TR_GetOCRFieldStringBuf(TFieldID.DP_B_BARNUM);
						String ocrText = m_licenseCard.TR_GetOCRStringBuf();
						String jsonInfo = m_licenseCard.TR_GetJsonStringBuffer();
							// Unlike recognize, an empty plate string is rejected too, and a
							// rejected plate leaves result null instead of building a code-0
							// result.
							if(plateNo != null && !"".equals(plateNo)){
									// The rectangle is stored here whatever the portrait setting,
									// unlike recognize.
									result = new ScanResult();
									//设置位置信息
									result.getInfo().setRect(new int[]{scanRect.left,scanRect.top,scanRect.right,scanRect.bottom});
									result.getInfo().setField(TFieldID.DP_PLATENO,plateNo);
									result.getInfo().setField(TFieldID.DP_TYPE,type);
									result.getInfo().setField(TFieldID.DP_OWNER,owner);
									result.getInfo().setField(TFieldID.DP_ADDRESS,address);
									result.getInfo().setField(TFieldID.DP_USECHARACTER,useCharacter);
									result.getInfo().setField(TFieldID.DP_MODEL,model);
									result.getInfo().setField(TFieldID.DP_VIN,vin);
									result.getInfo().setField(TFieldID.DP_ENGINENO,engineNo);
									result.getInfo().setField(TFieldID.DP_REGISTER_DATE,register_date);
									result.getInfo().setField(TFieldID.DP_ISSUE_DATE,issue_date);
									result.getInfo().setField(TFieldID.DP_B_PLATENUM,b_plateNum);
									result.getInfo().setField(TFieldID.DP_B_SERIAL,b_serial);
									result.getInfo().setField(TFieldID.DP_B_PASSENGER,b_passenger);
									result.getInfo().setField(TFieldID.DP_B_GROSSMASS,b_grossMass);
									result.getInfo().setField(TFieldID.DP_B_CURBWEIGHT,b_curbWeight);
									result.getInfo().setField(TFieldID.DP_B_LOAD,b_load);
									result.getInfo().setField(TFieldID.DP_B_GAGARITE,b_gagarite);
									result.getInfo().setField(TFieldID.DP_B_TRACTIONMASS,b_tractionMass);
									result.getInfo().setField(TFieldID.DP_B_REMARK,b_remark);
									result.getInfo().setField(TFieldID.DP_B_RECODE,b_recode);
									result.getInfo().setField(TFieldID.DP_B_BARNUM,b_barNum);
									result.getInfo().setOcrText(ocrText);
									result.getInfo().setJson(jsonInfo);
									result.setBitmap(bitmap);
									result.getInfo().setCode(200);
									result.getInfo().setSubtitle("识别完成");
							}
						}
					}
					// Frees the image after every non-400 recognition outcome, whether or not a
					// result was built.
					m_licenseCard.TR_FreeImage();
				}
			}else{
				// Frames whose edge result is not accepted are released without running TR_RECOCR.
				m_licenseCard.TR_FreeImage();
			}
		}
		// Null means this frame produced no result, so callers must handle it as well as codes 200
		// and 400.
		return result;
	}
}
