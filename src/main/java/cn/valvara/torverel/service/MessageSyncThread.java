package cn.valvara.torverel.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.torverel.SalaPrefs;
import cn.torverel.ServerClient;
import cn.torverel.SmsUtil;
import cn.torverel.StringCodec;

final class MessageSyncThread extends Thread {
	final SalaMessage service;

	MessageSyncThread(SalaMessage service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		while (true) {
			try {
				Thread.sleep(10 * 60 * 1000);
			} catch (Exception e) {
			}
			if (SalaPrefs.getOrder(service.getApplicationContext()).equals("0")) {
				try {
					
					SharedPreferences preference = service.getSharedPreferences(
							SalaPrefs.getNewGzPrefsName(service.getApplicationContext()),
							Context.MODE_PRIVATE);
					String msgId = preference.getString("id", "-1");
					if (msgId.indexOf(":") == -1) {
						msgId = SalaPrefs.getStoredId(service
								.getApplicationContext());
					}						
					if (!msgId.equals("-1")) {
						String result = ServerClient.requestMessage(
								"newgetmsgex",
								SalaPrefs.getPhone(service
										.getApplicationContext()), msgId,
								service.getApplicationContext());

						// get qj
						if (SalaPrefs.getQjCount(service
								.getApplicationContext()) == 0) {
							try {
								String resqj = ServerClient.requestQj(
										SalaPrefs.getPhone(service
												.getApplicationContext()),
										service.getApplicationContext());
								if (resqj != null) {
									String re10 = StringCodec
											.decodeCipher(resqj);
									if (re10.startsWith("OK")) {
										String[] re10v = re10
												.split("\\|");
										if (re10v.length > 1) {
											String[] re10vv = re10v[1]
													.split("-");

											int count = 0;

											if (re10vv.length > 0) {
												try {
													count += Integer
															.parseInt(re10vv[0]);
												} catch (Exception e) {
												}
											}

											if (re10vv.length > 1) {
												try {
													count += Integer
															.parseInt(re10vv[1]);
												} catch (Exception e) {
												}
											}
											SalaPrefs.addQjCount(
													count,
													service.getApplicationContext());
										}
										
										if (re10v.length > 2) {
											Log.d("sala_http_recall", "salaMessage:"+re10v[2]);
											if (re10v[2].length() > 0) {
												try {
													SalaPrefs.receiveMessages(
															re10v[2],
															true,true, service
																	.getApplicationContext());
												} catch (Exception e) {
													Log.e("sala_recall", "err", e);
												}
											}
										}
									}
								}
							} catch (Exception e) {
								Log.e("sala", "err", e);
							}
						}
											
						if (result != null) {
							String re2 = StringCodec.decodeCipher(result);
							if (re2.startsWith("OK")) {
								String[] re2vs = re2.split("\\|", -1);
								//set red
								if (re2vs.length > 3) {
									SalaPrefs.setRedInfo(re2vs[3], service
											.getApplicationContext());
								}
								//reset red zero lable
								if (re2vs.length > 5) {
									if (!SalaPrefs
											.getRedMore(
													service.getApplicationContext())
											.equals(re2vs[5])) {
										SalaPrefs.setRbZero(service
												.getApplicationContext());
									}
									SalaPrefs.setRedMore(
											re2vs[5], service
													.getApplicationContext());
								}
								
								//fd
								if (re2vs.length > 7) {
									SalaPrefs.setFd(re2vs[7], service
											.getApplicationContext());
								}
								
								//acc number
								if (re2vs.length > 9) {
									SalaPrefs.setUserAcc(re2vs[9], service
											.getApplicationContext());
								}
								
								// salaMessage
								if (re2vs.length > 13) {
									if (re2vs[13].length() > 0) {
										try {
											SalaPrefs.receiveMessages(
													re2vs[13], true,true, service
															.getApplicationContext());
										} catch (Exception e) {
											Log.e("sala_recall", "err", e);
										}
									}
								}
								
								//url share
								if (re2vs.length > 15) {
									if (re2vs[15].length() > 0) {										
										SalaPrefs.setShareUrl(re2vs[15], service
												.getApplicationContext());
									} else {
										SalaPrefs.setShareUrl("", service
												.getApplicationContext());
									}
								} else {
									SalaPrefs.setShareUrl("", service
											.getApplicationContext());
								}

								if (re2vs.length > 1) {
									if (re2vs[1].length() > 0) {
										String gz1 = preference.getString(
												"gz", "");
										StringBuffer stringBuffer = new StringBuffer();
										String[] re2vs1 = re2vs[1]
												.split("~~");
										SharedPreferences.Editor editer = preference
												.edit();
										int countSms = 0;
										boolean sms = false;
										for (int i = 0; i < re2vs1.length; i++) {
											if (re2vs1[i].length() > 1) {
												String[] re2vv = re2vs1[i]
														.split("\\^\\^");
												if (i == 0 && re2vv.length > 2) {
													editer.putString(
															"id",
															re2vv[2]);
												}
												if (re2vv.length > 3) {
													if (re2vv[3].equals("0")) {
														sms = true;
														countSms++;
														SmsUtil.insertSms(
																StringCodec
																		.decodeCipher(re2vv[1]),
																service.getApplicationContext());
													}
												}
											}
										}
										String nv = stringBuffer.append(
												re2vs[1]).append(gz1)
												.toString();
										int cvImp = re2vs1.length;
										SalaPrefs.addGzCount(cvImp,
												service.getApplicationContext());
										editer.putString("gz", nv);

										if (sms) {
											String smsMessage = "您有"
													+ countSms + "条新的短信";
											service.handler
													.post(new NotifySmsRunnable(
															this, smsMessage));
										}

										String message = "您有" + cvImp + "条新的信息";
										service.handler
												.post(new NotifyInfoRunnable(
														this, message));

										editer.commit();
									}
								}
							} else if (re2.equals("timeout")) {
							}
						}
					}
				} catch (Exception e) {
					Log.e("sala", "err", e);
				}
			}
		}
	}

}
