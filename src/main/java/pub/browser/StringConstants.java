/*
 * Holds the program's string literals as encoded hex arguments. Each field passes its hex string,
 * the same (byte) 11 and (short) 0, and SchemaRegistry2.getInstance() to EncodedString and calls
 * decode(); in the last block it uses FieldDescriptor and calls resolve(). SymmetricCipher reads
 * the key algorithm, the transformation and two error messages from here, and DeviceChecks reads
 * the path, file, tag, preference and installer values. The initializers are method calls, so no
 * field is a compile-time constant: javac cannot inline them, and every read depends on this class
 * having initialized. If building any one field throws, initialization fails; the first access
 * then sees ExceptionInInitializerError and every later access sees NoClassDefFoundError.
 */
package pub.browser;

/**
 * Every field is decoded eagerly, in textual order, the first time this class is initialized. So
 * the first access to any one constant pays for decoding all of them, and needs
 * SchemaRegistry2.getInstance() to be usable at that moment.
 */
public class StringConstants
{
  /**
   * Each field builds its own EncodedString and calls getInstance() again; nothing here keeps the
   * registry between fields. The JVM runs this initialization once under its class-init lock, so
   * threads that touch the class at the same time wait rather than decode twice. A field whose
   * initializer reads another constant must be declared below it, or it sees null.
   */
  public static final String encodedD = new EncodedString("EE02272FA1E12C2488BC0BBA1C8958C2", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedW = new EncodedString("3BEBE732B8A788F557E12B45FBCB4E1A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedB = new EncodedString("552012DC6BE49A38A492C82BEBDA7F1A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedX = new EncodedString("8AEBC0D7B1A9293C6F12BB1926E014ABEE38631815528C67494A4AFAC74319E0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedA = new EncodedString("EA6D97290B15FC1872071F39BE7B3BEF", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedN = new EncodedString("6C96D80512D41DF20A70B9ACBCA41967", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedJ = new EncodedString("6716F2E3C1BC8B19660343C2CB51F549", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedU = new EncodedString("5E240FD3F293E2A6A7869EF650BF9C3C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedT = new EncodedString("996C14D04FE8EB0258381D4DD8EA942C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedXUpper = new EncodedString("FD070B132F9A9D57AF798CE06EB91B41", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedR1 = new EncodedString("0AAB08DC09BF07D9421E6A343C5E8056", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Built from exactly the same arguments as encodedBp further down.
   */
  public static final String encodedP = new EncodedString("E928110E0D2E4FEFF2F7F6A7DC7C3339", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedO = new EncodedString("7D7D2818EED71772501705172BA2088D16E68A696AFEAC8391845337B212BE60", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedY = new EncodedString("92BBEF5CC1D527798F85FF7856C83828224DF9BDBBA89313DD497988BDD58A22B32264F9537AE0CDC417AAB3750E3E4C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedLowerA = new EncodedString("1AB2570D374D5578356162614451426D65D115164A3AF725C1F8A41102960AE0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedPUpper = new EncodedString("CBBB6F13ABC13A5CC3CA097FEF89DDE9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedL = new EncodedString("C4EB339D88A21F7A91B1F4C9DF13569301FD5287177090A635A0992F58FD8ADE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedK = new EncodedString("D9D1DDADF65036689FBC7DF36A19F4E2A831BC02791052724D43B7EE3262FA926729ADB78DA8A567CC947783D177FCD5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedZ = new EncodedString("B13AEA06EB2A4645E76DC246243B1520", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedH = new EncodedString("835D6B0968B4319D1B825F2FAB0565ED4475B2F63C31BAEF89DA4B75B8A637D988445B8880457BCB0B23333927572C1F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedE = new EncodedString("AFAC912FFFF65900F5995BCF1E35DEDA644969DBE0AE738C460D305615DFD35F17297089C821E602042D5209211F1818", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedS = new EncodedString("F389CB9F8A6093B54FA67C2DFF765256", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedC = new EncodedString("03807BA1373B62609B1573AFBD735FC0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedWLower = new EncodedString("71D9427F123D7BBB3416DBD4835F6C32", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedDUpper = new EncodedString("4825728A013E8684B8F43B59CFB3EAF6", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedF = new EncodedString("6A0DEA5C8A98635294D1203BE074526F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedLUpper = new EncodedString("AC385CFD0A5D0BBFEFD2BD8216E5BDAE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedV = new EncodedString("39329E04D32EA71AB434CAE3FBE4AF13", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedJUpper = new EncodedString("2624F3E7F957EC5DF9793D5E7028E139", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedZLower = new EncodedString("9EE628FA2C467BDD53DB17E7A647E0C8", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedK2 = new EncodedString("CBFE40ECE4ED5F68E250F3A0FE3A98F9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedSUpper = new EncodedString("BDA49213EC4AA504CE23685B4DE0C08F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedFUpper = new EncodedString("608B9A82DAEFF4BC572AD77AAF0ED956B417B98C7160502A44BB7978F0C93D7A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedH2 = new EncodedString("54BBC9F46B0C9DA38F0DDF9B9B37F4FE7931E59DA15AD23837F1D1CB107D9837", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedR2 = new EncodedString("FB9A7469C728912BEA4C044745BF2A42", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedO2 = new EncodedString("9A294F6344632DDBD6C05B517F11CF8841DFA36F1F589479BB0C8F2D304EC714", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * detectRoot appends this to each directory of the path list and returns true at the first one
   * where it exists as a regular file.
   */
  public static final String searchedFileName = new EncodedString("9F7122A08B52342C0E8BE31A0C7E76B0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedI = new EncodedString("B774EA385DCA87AE8415D2701C679EFF", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedQ = new EncodedString("0465A807EFCFA6A9CD706FEC45B90691", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedT2 = new EncodedString("BBB62625C4F0F6F48184910321715E47", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedB2 = new EncodedString("63EF4878DF6141FAF9EDB4B812A2AE1E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedC2 = new EncodedString("2F3CEB78E24EA69A69DD24AE23245E6A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Name passed to System.getenv. If the variable is unset, detectRoot skips the directory search;
   * otherwise it splits the value on ':'.
   */
  public static final String searchPathEnvName = new EncodedString("24BFED0F4A644A783383AB149700A7D6", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Checked with one File.exists() call in detectRoot, after the Build.TAGS test and the directory
   * search.
   */
  public static final String checkedFilePath = new EncodedString("90F918A2D90DBCD48E033F772F6276D2CC32077FD773F78F35F68ED48CAF414D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedM = new EncodedString("46D104250AD9BFF8B0B2B57CC9588837", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * detectRoot splits this on ':' and tests each piece as a separate path with anyPathExists, so
   * entries must be ':'-separated.
   */
  public static final String checkedPathList = new EncodedString("B4C8CF4ADAD0CD2301BA44C947D5D82F8BA997F1D6D5261C7B30DAC032ECE0FAD92D59831ABC72A9327909404CB50B0D37FDF7829723C4BFCA10ED2A2026DBE5E15EF8B4B6D02E04FEA90FEFA40A5974", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedQ2 = new EncodedString("34AFCFC7F3BDE1FF6A648D621F29F10FB2B315E0D7BEAED89B16AD412F1DCCFE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedV2 = new EncodedString("18FC773B7CFD6ED57340436B6BBE7BFB6AB01BDB7575C75E638E397FADE52783", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedG = new EncodedString("27E50363063B1C6DA007AAE96EFD03471C3940D2FA9A5134793A69505231A48D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedM2 = new EncodedString("6B5F9DFC4AE7879C6DF6570553922166C94255082D90FF15597C23298C882FDA88F90B89873E4096BBEE5BED18022003", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedU2 = new EncodedString("00B436897D1E1CAB32390D94320487CE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedY2 = new EncodedString("40B53A7CEB8A88DCAA14A26D136CE8640AE69269883E665754C7BCD5DA787FEE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAa = new EncodedString("5835265E35E84F9E933C6471FBA03B02", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAb = new EncodedString("3D157CD7AB95FA1E75498593F816EB06", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAc = new EncodedString("88BCEA52A93A2E66804862B9327EB31666E7B9EB5FBBF7FFBC073DAEF016DA32", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Compared by equals with InstallerInfo.getInstaller(context); any other result, null included,
   * makes hasUnexpectedInstaller return true.
   */
  public static final String expectedInstaller = new EncodedString("C0595239B5BCD3F4E8A7B96BFC2DD79A10515204A7DB756E7543097DB062A565", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAe = new EncodedString("5A0DE1D5B8C0AF50C3A9E7F738A378D9A908A3A7C35FF9B78075052EB54D092DE9664744D98639925EBF0F091176A46B9107836AAB1293A0606DCB1C6375D5B6", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAf = new EncodedString("D0E3DCD778AD737909795F1DF017196F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAg = new EncodedString("11130AEF1F382166F64033F598F7932B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAh = new EncodedString("2427385CC2B6DFE6DA89B4712CCC5888", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAi = new EncodedString("08CC5F0C77CCF75C5FF6B313303E71DB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAj = new EncodedString("39363D1BE784C1FC6ACA2098A0B03E6E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAk = new EncodedString("7852CBFCC4FD7CA8E429E898141FE630", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAl = new EncodedString("4C38B379936A08704DD38FFB39789FFF", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAm = new EncodedString("60A5BA1E8512EBE26E94F6827713ED2B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAn = new EncodedString("195029DB2D7C3A8F5C229692ACE15BEB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAo = new EncodedString("B2E47E641866033DE945801ADB3D7F8C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAp = new EncodedString("2CC9A92C3041CE2CBB839EC3B6456ADE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAq = new EncodedString("1AFE024D3AD5F2C06726781E593A046B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAr = new EncodedString("CA916F9A4A0C26CDC2F4A63C348BE7F9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAs = new EncodedString("0968D20D1A2E455C2FB68ED17FCA6B70", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAt = new EncodedString("203DC266B9EFAA3EB52EADCBB5FD3047", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAu = new EncodedString("A99F0236B0F22B97A609373502820ADB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAv = new EncodedString("DFDB83D0759BDCF8B6BD7F648AF3614A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAw = new EncodedString("9C652613780CFD3193A1B67CE698EF27", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAx = new EncodedString("71B336D9B41E5CD16E71574BCC461EB4", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAy = new EncodedString("41AB34063DD7BE25A59FAB905DBE5CE6", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAz = new EncodedString("C0518E07A3AD698FE9D3A79407C7C01C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedAUpper = new EncodedString("82ABE778E5B1C335E4E026E70E93CE4C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBUpper = new EncodedString("C28B1BC658BC33019722239A1FDA2705", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedCUpper = new EncodedString("725ED52BB4FEF36A49EE92B6A2E44CCD", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedDUpper2 = new EncodedString("0D11FE690410ABBCB31F73C05699BA0D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedEUpper = new EncodedString("3A242D14896159E53F4BE751C0D29A31", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedFUpper2 = new EncodedString("DC2154DFC85206A0065A1B9697B8257C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedGUpper = new EncodedString("9E750A7DEDE067B40F0759D278286A49", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedHUpper = new EncodedString("20B4EC0A474D8B91527C3F2530006A06", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedIUpper = new EncodedString("7988EA808AEEF2BBD255501868AEA1D3A7A68B46A50D5A149E6CAECB1FF6D169", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedJUpper2 = new EncodedString("EEE26D10557D520E211851DBD2753E37", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedKUpper = new EncodedString("CBD7F1B9FEE6A05B57B9D3FD019A46CB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedLUpper2 = new EncodedString("C2338850A86BF47B3D0B312833A76FBC", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Key that readPreference looks up in the default SharedPreferences.
   */
  public static final String preferenceKey = new EncodedString("3B58F2021DC41E40F7FF21B05C397EF01566930762E726869BD64F9238DE8432", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Returned by readPreference when preferenceKey is not stored.
   */
  public static final String preferenceDefault = new EncodedString("168F83F9651FCF872E0197504C3FEC30", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedOUpper = new EncodedString("18F0891AB16883F25A67B1BA07719967517DA2F3119377BA1577C53902718751", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedPUpper2 = new EncodedString("370B5D3D7E95ECFC4E26B1CF10EA48C0C2BAB273A8F3084DD4286181BA2BF29AAEDEBCB56F146E13616711505C0DDFDB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedQUpper = new EncodedString("3E05531BD04ED0FB5EE1F5883A74C50F420452AB22B64D07E621C9DD7098BC87", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Its hex argument begins with the same 32 characters as encodedQUpper's but is longer.
   */
  public static final String encodedRUpper = new EncodedString("3E05531BD04ED0FB5EE1F5883A74C50F8E7EF3DDBC0D46928C143C6D04BC34B360AF9E841CF5F144452002D4C1FDFCEB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Searched for as a substring of Build.TAGS. This is the first check in detectRoot, so a match
   * returns before any environment or file lookup.
   */
  public static final String buildTagMarker = new EncodedString("E8DED3099101620FF016B08ADFE69023", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedTUpper = new EncodedString("69780D532CCC4B3EDF8CCC703123BE929AC7F345C5D944600D96A8946BF406AC", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedUUpper = new EncodedString("48BB1391A64CF0951A9C6D2BC65F700B0D5AAA5AB30AC0A4526396F7038D8C19", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedVUpper = new EncodedString("7C44FD35C8C20E32C1E00E4FE907BEFC", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Given to SecretKeySpec in both directions. It has to agree with the algorithm in
   * cipherTransformation, or Cipher.init rejects the key on the first encrypt or decrypt.
   */
  public static final String keyAlgorithm = new EncodedString("3DA96DE6FCD50956F53820FC751F510A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedXUpper2 = new EncodedString("42404ED104352A8E6E202D0138681591", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Message of the IOException SymmetricCipher's constructor throws when the key is not 16, 24 or
   * 32 bytes.
   */
  public static final String keyLengthError = new EncodedString("7B8BB52822A0EA0C2630B9CDE1D9ED6F9BE9EAD17B9FDE1C0ADBE734CA423C2A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Message of the IOException SymmetricCipher's constructor throws when the IV is not 16 bytes.
   */
  public static final String ivLengthError = new EncodedString("B8A6624DAA5C0EE5CDBF26221D9851A83AB594A3123ABC552FF5B37ED512D0DA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBa = new EncodedString("D243FBE336DBE51F2E2A1D86116F7C0A22A3AB2FA502C6CE13B45E9C997FF749", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Passed to Cipher.getInstance. If the provider does not support it, NoSuchAlgorithmException or
   * NoSuchPaddingException is thrown at the first encrypt or decrypt call, not when a
   * SymmetricCipher is built.
   */
  public static final String cipherTransformation = new EncodedString("4D93538990016D7D3F8DFDC40F15BAD419F94B6BBA0257C59769945070487BBA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBc = new EncodedString("C0456558FB40C6FFA08CD2E8B82D0971", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBd = new EncodedString("A09DF6F6F9A3D19844A83581766C5866", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBe = new EncodedString("64DB604D820E56C81AAB6E179C899F4C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBf = new EncodedString("A6979ED05C0C77B1776754639EA3F752", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBg = new EncodedString("7C122B221D83FE7AAC7325D36E270DC3", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBh = new EncodedString("A73DBDB11E92F0C5CD41A3DFAB3619DF", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBi = new EncodedString("20E2406BD6282C9830FC669E3FC2F2C5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBj = new EncodedString("7087DAC7A18E3777D95F390D10C0DCB7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBk = new EncodedString("9B6D509FEF1E55AD7EA2D53BEE5B5BBC", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBl = new EncodedString("2FBFD82245D0007B0928F7314FEF8827", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBm = new EncodedString("1A45D83DC41A455A456A854C4A71A0AC", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBn = new EncodedString("A40A93F432C1434D9F04C4D7151264F5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  public static final String encodedBo = new EncodedString("CD117AC29D6C5B6C71EBAB418599AE0B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
  
  /**
   * Same arguments as encodedP, so it goes through an identical decode call.
   */
  public static final String encodedBp = new EncodedString("E928110E0D2E4FEFF2F7F6A7DC7C3339", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();

  /**
   * From here on, fields use FieldDescriptor(...).resolve() with the same byte, short and registry
   * arguments. These run after every EncodedString field, so a failure in any earlier field means
   * none of them are built.
   */
  public static final String encryptedString01 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString02 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString03 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString04 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString05 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString06 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString07 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString08 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString09 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString10 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString11 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString12 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString13 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString14 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString15 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString16 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString17 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString18 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString19 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString20 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString21 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString22 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString23 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString24 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString25 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString26 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString27 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString28 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString29 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString30 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString31 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString32 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString33 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString34 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString35 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString36 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString37 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString38 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString39 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString40 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString41 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString42 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString43 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString44 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString45 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString46 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString47 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  public static final String encryptedString48 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();

  /**
   * Last initializer in the class; initialization completes only after this resolve() returns.
   */
  public static final String encryptedString49 = new FieldDescriptor("", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
}
