/*
 * Maps an engine ID to the recognition strategy for that document type. Each call builds a new
 * instance, so each caller gets its own strategy with its own result field.
 */
package app.idcard;

import com.idcard.TengineID;

public class RecognizerFactory {
	public LicenseRecognizer createRecognizer(TengineID id){
		LicenseRecognizer recognizer = null;
        // A null id makes the enum switch throw NullPointerException.
        switch (id) {
			case TIDCARD2:
            	recognizer = new IdCardStrategy();
    		    break;
        	case TIDBANK:
        		recognizer = new BankCardRecognizer();
        		break;  
        	case TIDSSCCARD:
        		recognizer = new SocialCardRecognizer(); // 社保卡识别
        		break;
            case TIDJSZCARD:
            	recognizer = new DriverLicenseStrategy();
        		break;
            case TIDXSZCARD:
            	recognizer = new VehicleLicenseRecognizer();
            	break;
            case TIDLPR:
            	recognizer = new PlateStrategy();
            	break;
            case TIDBIZLIC:
            	recognizer = new BizLicRecognizer(); // 营业执照识别
            	break;
            case TIDEEPHK:
				recognizer = new EepStrategy();
				break;
            case TIDTICKET: // 车票识别
            	recognizer = new TicketRecognizer();
            	break;
            case TIDBQLABEL: // 包裹单识别
            	recognizer = new BqLableRecognizer();
            	break;
            case TIDPASSPORT: // 护照识别
            	recognizer = new PassportRecognizer();
            	break;
    		// Any ID not listed above falls back to the bank card strategy.
    		default:
            	recognizer = new BankCardRecognizer();
    			break;
        }
        
        return recognizer;
	}
}
