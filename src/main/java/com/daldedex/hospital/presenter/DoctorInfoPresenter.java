/*
 * Drives a doctor-profile screen: it loads sections, hospitals and assistants through
 * CachedHttpClient, and it sends profile edits back to the server. Each picker or editor dialog
 * first updates its TextView. It then writes the chosen value into the SharedPreferences opened in
 * the constructor. Finally it calls modifyDoctorInfo, updateOutType or bindAssistant, so the
 * server receives only the changed field. Load results go to the view callbacks, but
 * loadAssistants only fills the assistants list that showAssistantPicker later reads, so it must
 * finish before that picker is opened. The avatar upload bypasses the client and posts the file
 * with OkGo, wrapped by showProgress and dismissProgress.
 */
package com.daldedex.hospital.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.daldedex.hospital.callback.HospitalCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.AssistantEntities;
import com.daldedex.hospital.entities.HospitalEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.entities.SectionEntities;
import com.daldedex.hospital.net.CachedHttpClient;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.utils.UnicodeUnescaper;
import com.matesofts.matecommon.commondialog.ActionSheetDialog;
import com.matesofts.matecommon.commondialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoctorInfoPresenter<T> extends BasePresenter<HospitalCallbacks.HospitalCallback<T>> {
	Context context;
	CachedHttpClient client;
	SharedPreferences preferences;
	/**
	 * Shared by every handler: each one takes a fresh preferences.edit() before writing and calls
	 * commit(), so no handler depends on edits left pending by another.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Holds the data list from the latest hospital reply whose ret was 0.
	 */
	List<HospitalEntities.DataBean> hospitals;
	/**
	 * Starts empty, so showAssistantPicker shows an empty sheet until loadAssistants receives a
	 * reply with ret 0.
	 */
	ArrayList<AssistantEntities.DataBean> assistants = new ArrayList<>();
	public DoctorInfoPresenter(Context context, HospitalCallbacks.HospitalCallback<T> view){
		// Opened once here and shared by every handler that saves a picked value.
		preferences = context.getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE);
		client = new CachedHttpClient(context);
		this.view = view;
		this.context = context;
	}

	/**
	 * Passes the parsed sections to the view with no ret check. On failure, a non-empty
	 * failureJson is parsed and delivered the same way. A null or empty failureJson leaves the
	 * view without any callback.
	 */
	public void loadSections(String url){
		client.requestWithCache(url, "", new ResponseCallback<String>(){
			@Override
			public void onSuccess(String json) {
				SectionEntities sections = new Gson().fromJson(json, SectionEntities.class);
				view.onSectionLoaded(sections);
			}

			@Override
			public void onFailure(Throwable t, String failureJson) {
				if(failureJson!=null && !failureJson.equals("")){
					SectionEntities sections = new Gson().fromJson(failureJson, SectionEntities.class);
					view.onSectionLoaded(sections);
				}
			}
		},false, "获取科室...", true);
	}
	/**
	 * Builds a partial update. Did is always sent, and each other field is added only when it is
	 * non-empty, so callers pass "" for fields they leave unchanged. Every argument must be
	 * non-null, because equals is called on it. For example, setRole with a title sends only Did
	 * and DProfessionalTitle.
	 */
	public void modifyDoctorInfo(String url, String did,
								 String Name, String Hospital,
								 String Level1Department, String Level2Department,
								 String Province, String City, String ProfessionalTitle, String Sex){
		HashMap<String, String> params = new HashMap<>();
		params.put("Did",did);
		if(!Name.equals(""))
			params.put("DName", Name);
		if(!Hospital.equals(""))
			params.put("DHospital", Hospital);
		if(!Level1Department.equals(""))
			params.put("DLevel1Department",Level1Department);
		if(!Level2Department.equals(""))
			params.put("DLevel2Department",Level2Department);
		if(!Province.equals(""))
			params.put("DProvince",Province);
		if(!City.equals(""))
			params.put("DCity",City);
		if(!ProfessionalTitle.equals(""))
			params.put("DProfessionalTitle",ProfessionalTitle);
		if(!Sex.equals(""))
			params.put("DSex",Sex);
		String paramsStr = new Gson().toJson(params);
		client.requestWithCache(url, paramsStr, new ResponseCallback<String>(){
			@Override
			public void onSuccess(String json) {
				Result result = new Gson().fromJson(json,Result.class);
				// Only ret 0 notifies the view through onResult. Any other ret shows the server
				// message and makes no callback.
				if (result.getRet() == 0) {
					Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
					((HospitalCallbacks.HospitalCallback) view).onResult(result);
				} else {
					Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, String failureJson) {
				// A failure shows a fixed toast. The view is not notified, and any preference the
				// caller already saved stays as written.
				Toast.makeText(context, "提交错误", Toast.LENGTH_SHORT).show();
			}
		},true, "正在修改...", false);
	}

	/**
	 * Non-null only while a dialog created by showProgress is showing; dismissProgress sets it
	 * back to null.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Posts Did and the file as form params through OkGo directly rather than through client.
	 * Because of that, the spinner is handled here: showProgress runs before the call, and
	 * dismissProgress runs in both onSuccess and onError.
	 */
	public void uploadAvatar(String url, String did, File file){
		showProgress(context, "正在上传...");
		OkGo.<String>post(url)
				.params("Did", did)
				.params("DAvatar", file)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						// The body is unescaped before Gson parses it. When ret is 0, the value of
						// avatar.getAvatarI() is stored under avatarKey in preferences.
						String avatarStr = UnicodeUnescaper.unescape(response.body());
						dismissProgress();
						Result avatar = new Gson().fromJson(avatarStr,Result.class);
						if (avatar.getRet() == 0) {
							Toast.makeText(context, avatar.getMsg(), Toast.LENGTH_SHORT).show();
							editor = preferences.edit();
							editor.putString(HospitalConstants.avatarKey,avatar.getAvatarI());
							editor.commit();
						} else {
							Toast.makeText(context, avatar.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						dismissProgress();
						Toast.makeText(context,"上传失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
	/**
	 * Province and city are always put in the map. KeyWord is added only when hospital is
	 * non-null, so the call from showAreaPicker, which passes null, sends no KeyWord.
	 */
	public void loadHospitals(String url, String province, String city, String hospital){
		HashMap<String, String> params = new HashMap<>();
		params.put("HProvince", province);
		params.put("HCity", city);
		if(hospital!=null)
			params.put("KeyWord", hospital);
		String paramsStr = new Gson().toJson(params);
		client.requestWithCache(url, paramsStr, new ResponseCallback<String>(){
			@Override
			public void onSuccess(String json) {
				HospitalEntities hospitalsEntities = new Gson().fromJson(json,HospitalEntities.class);
				// Only ret 0 replaces hospitals and notifies the view; other codes are dropped
				// without a message.
				if (hospitalsEntities.getRet() == 0) {
					hospitals = new ArrayList<HospitalEntities.DataBean>();
					hospitals = hospitalsEntities.getData();
					view.onHospitalLoaded(hospitalsEntities);
				}
			}

			@Override
			public void onFailure(Throwable t, String failureJson) {
				// A non-empty failure body goes through the same ret check, so both paths leave
				// hospitals and the view in the same state.
				if (failureJson != null && !failureJson.equals("")) {
					HospitalEntities hospitalsEntities = new Gson().fromJson(failureJson, HospitalEntities.class);
					if (hospitalsEntities.getRet() == 0) {
						hospitals = new ArrayList<HospitalEntities.DataBean>();
						hospitals = hospitalsEntities.getData();
						view.onHospitalLoaded(hospitalsEntities);
					}
				}
			}
		},false, "请稍后...", false);
	}
	/**
	 * 获得医助列表
	 */
	public void loadAssistants(String url){
		// Nothing here reaches the view. A reply with ret 0 replaces assistants with a new list of
		// the returned data, which showAssistantPicker reads. A failure keeps the previous list.
		client.requestWithCache(url, "", new ResponseCallback<String>(){
			@Override
			public void onSuccess(String json) {
				Log.e("mate",json);
				AssistantEntities assistantEntities = new Gson().fromJson(json,AssistantEntities.class);
				if (assistantEntities.getRet() == 0) {
					assistants = new ArrayList<AssistantEntities.DataBean>();
					assistants.addAll(assistantEntities.getData());
				}
			}

			@Override
			public void onFailure(Throwable t, String failureJson) {
			}
		},false, "请稍候...", false);
	}
	/**
	 * 绑定医助
	 */
	public void bindAssistant(String url, String did, String id){
		// Both keys are always included, unlike the optional fields of modifyDoctorInfo.
		HashMap<String, String> params = new HashMap<>();
		params.put("expertId",did);
		params.put("assistantId",id);
		String paramsStr = new Gson().toJson(params);
		client.requestWithCache(url, paramsStr, new ResponseCallback<String>(){
			@Override
			public void onSuccess(String json) {
				Result result= new Gson().fromJson(json,Result.class);
				// On ret 0 the view gets onResult before the toast; other codes only show the
				// toast.
				if (result.getRet() == 0) {
					((HospitalCallbacks.HospitalCallback) view).onResult(result);
					Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, String failureJson) {
				Toast.makeText(context, "提交错误", Toast.LENGTH_SHORT).show();
			}
		},true, "请稍候...", false);
	}
	/**
	 * An empty outtype sends Did alone. The view is never notified, and both ret branches just
	 * show the server message.
	 */
	public void updateOutType(String url, String did, String outtype){
		HashMap<String, String> params = new HashMap<>();
		params.put("Did",did);
		if(!outtype.equals(""))
			params.put("outtype", outtype);
		String paramsStr = new Gson().toJson(params);
		client.requestWithCache(url, paramsStr, new ResponseCallback<String>(){
			@Override
			public void onSuccess(String json) {
				Result result = new Gson().fromJson(json,Result.class);
				if (result.getRet() == 0) {
					Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, String failureJson) {
				Toast.makeText(context, "提交错误", Toast.LENGTH_SHORT).show();
			}
		},true, "请稍候...", false);
	}

	/**
	 * level2Departments must run parallel to level1Departments: the list at index i holds the
	 * second-level names for first-level item i. Picking a first-level item opens a second sheet
	 * built from that list. Picking in the second sheet saves both names and sends them as a
	 * department-only update.
	 */
	public void showDepartmentPicker(final List<String> level1Departments,
									 final List<List<String>> level2Departments,
									 final TextView textView){
		ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context).builder()
				.setCancelable(false).setTitle("一级科室")
				.setCanceledOnTouchOutside(false);
		for(int i=0; i<level1Departments.size(); i++){
			actionSheetDialog.addSheetItem(level1Departments.get(i), ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(final int which) {
							ActionSheetDialog actionSheetDialog2 = new ActionSheetDialog(context).builder()
									.setCancelable(false).setTitle("二级科室").setCanceledOnTouchOutside(false);
							// The code uses which-1 as the list index, so first-sheet item 1 maps
							// to index 0. The same offset applies to position in the inner
							// listener.
							for(int j=0; j<level2Departments.get(which-1).size(); j++){
								actionSheetDialog2.addSheetItem(level2Departments.get(which-1).get(j), ActionSheetDialog.SheetItemColor.Blue,
										new ActionSheetDialog.OnSheetItemClickListener() {
											@Override
											public void onClick(int position) {
												textView.setText(level2Departments.get(which-1).get(position-1));
												editor = preferences.edit();
												editor.putString(HospitalConstants.level1DepartmentKey, level1Departments.get(which-1));
												editor.putString(HospitalConstants.level2DepartmentKey, level2Departments.get(which-1).get(position-1));
												editor.commit();
												// Only the two department arguments are non-empty,
												// so no other profile field is changed.
												modifyDoctorInfo("http://serv2.clinic.example/chief/modDoctorDetail.php",
														HospitalConstants.doctorId,
														"", "",
														level1Departments.get(which-1), level2Departments.get(which-1).get(position-1),
														"","","","");
											}//end of onClick
										});
							}//end of for:j
							actionSheetDialog2.show();
						}
					});
		}
		actionSheetDialog.show();
	}

	/**
	 * The edit box is prefilled with the current text. Confirm reads the static
	 * CommonDialog.inputText, shows it, saves it under doctorNameKey and sends it as a name-only
	 * update; cancel changes nothing.
	 */
	public void showNameEditor(final TextView textView){
		new CommonDialog(context).builder().setTitle("修改昵称")
				.showEditText().setEditText(textView.getText().toString())
				.setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String name = (CommonDialog.inputText);
						textView.setText(name);
						editor = preferences.edit();
						editor.putString(HospitalConstants.doctorNameKey, name);
						editor.commit();
						modifyDoctorInfo("http://serv2.clinic.example/chief/modDoctorDetail.php",
								HospitalConstants.doctorId,
								name, "",
								"", "",
								 "", "", "", "");
					}
				})
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}
	/**
	 * The two address arguments preselect the picker, and the city is also shown in a toast first.
	 * With only province and city shown, the selection arrives as strings[0] for the province and
	 * strings[1] for the city.
	 */
	public void showAreaPicker(final String addressProvince, final String addressCity, final TextView textView){
		Toast.makeText(context, "当前定位城市:"+addressCity, Toast.LENGTH_SHORT).show();
		CityPicker areaPicker = new CityPicker.Builder(context)
				.textSize(20)
				.title("所在地区")
				.titleBackgroundColor("#2196F3")
				.titleTextColor("#FFFFFF")
				.confirTextColor("#FFFFFF")
				.cancelTextColor("#FFFFFF")
				.province(addressProvince)
				.city(addressCity)
				.textColor(Color.parseColor("#000000"))
				.provinceCyclic(false)
				.cityCyclic(false)
				.districtCyclic(false)
				.visibleItemsCount(7)
				.onlyShowProvinceAndCity(true)
				.itemPadding(10)
				.build();
		areaPicker.show();
		// The listener is attached after show(). A selection updates the view and preferences and
		// sends a location-only update. It then reloads hospitals for the new province and city,
		// so the hospitals field and the view match the new area.
		areaPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
			@Override
			public void onSelected(String ... strings) {
				textView.setText(strings[1]);
				editor = preferences.edit();
				editor.putString(HospitalConstants.cityKey, strings[1]);
				editor.putString(HospitalConstants.provinceKey, strings[0]);
				editor.commit();
				modifyDoctorInfo("http://serv2.clinic.example/chief/modDoctorDetail.php",
						HospitalConstants.doctorId,
						"", "",
						"", "",
						strings[0], strings[1], "", "");
				loadHospitals("http://serv2.clinic.example/chief/getAreaHospital.php",strings[0], strings[1],null);
			}
			@Override
			public void onCancel() {
			}
		});
	}
	/**
	 * Offers four fixed titles. Each item ignores which and passes its own literal to setRole.
	 */
	public void showRoleSelector(final TextView roleView){
		ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context).builder()
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem("正主任医师", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								setRole(roleView,"正主任医师");
							}
						})
				.addSheetItem("副主任医师", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								setRole(roleView,"副主任医师");
							}
						})
				.addSheetItem("主治医师", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								setRole(roleView,"主治医师");
							}
						})
				.addSheetItem("住院医师", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								setRole(roleView, "住院医师");
							}
						});
		actionSheetDialog.show();
	}
	/**
	 * Shared by the four role items: it shows the title, stores it under professionalTitleKey, and
	 * sends it as the only field besides Did.
	 */
	public void setRole(TextView roleView, String role){
		roleView.setText(role);
		this.editor = preferences.edit();
		this.editor.putString(HospitalConstants.professionalTitleKey, role);
		this.editor.commit();
		this.modifyDoctorInfo("http://serv2.clinic.example/chief/modDoctorDetail.php",
				HospitalConstants.doctorId,
				"", "", "", "", "", "", role, "");
	}
	/**
	 * Adds one item per assistant loaded when the sheet is built. The click listener reads the
	 * assistants field at click time with index which-1. It stores the chosen name under
	 * accountNameKey and passes that assistant's getAssistantid() to bindAssistant.
	 */
	public void showAssistantPicker(final TextView assistantView){
		ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context).builder()
				.setCancelable(false)
				.setCanceledOnTouchOutside(false);
		for (int i=0; i<assistants.size(); i++){
			actionSheetDialog.addSheetItem(assistants.get(i).getAname(), ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							assistantView.setText(assistants.get(which - 1).getAname());
							editor = preferences.edit();
							editor.putString(HospitalConstants.accountNameKey, assistants.get(which - 1).getAname());
							editor.commit();
							bindAssistant("http://serv2.clinic.example/chief/modAssistantId.php",
									HospitalConstants.doctorId,
									assistants.get(which - 1).getAssistantid());
						}
					});
		}
		actionSheetDialog.show();
	}
	/**
	 * Each label is paired with a code from 1 to 4. The TextView shows the label, while the code
	 * is stored under outCallTypeKey and sent through updateOutType.
	 */
	public void showVisitTypePicker(final TextView visitTypeView){
		new ActionSheetDialog(context).builder()
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem("门诊手术都出", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						visitTypeView.setText("门诊手术都出");
						editor = preferences.edit();
						editor.putString(HospitalConstants.outCallTypeKey, "1");
						editor.commit();
						updateOutType("http://serv2.clinic.example/chief/modDoctorDetail.php",HospitalConstants.doctorId,"1");
					}
				})
				.addSheetItem("仅出门诊", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						visitTypeView.setText("仅出门诊");
						editor = preferences.edit();
						editor.putString(HospitalConstants.outCallTypeKey, "2");
						editor.commit();
						updateOutType("http://serv2.clinic.example/chief/modDoctorDetail.php",HospitalConstants.doctorId,"2");
					}
				})
				.addSheetItem("仅出手术", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						visitTypeView.setText("仅出手术");
						editor = preferences.edit();
						editor.putString(HospitalConstants.outCallTypeKey, "3");
						editor.commit();
						updateOutType("http://serv2.clinic.example/chief/modDoctorDetail.php",HospitalConstants.doctorId,"3");
					}
				})
				.addSheetItem("仅平台交流", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						visitTypeView.setText("仅平台交流");
						editor = preferences.edit();
						editor.putString(HospitalConstants.outCallTypeKey, "4");
						editor.commit();
						updateOutType("http://serv2.clinic.example/chief/modDoctorDetail.php",HospitalConstants.doctorId,"4");
					}
				})
				.show();

	}

	/**
	 * Builds a new dialog only when none is showing, so a second call while one is visible keeps
	 * the first dialog and its message. It uses the context argument, not the field.
	 */
	public void showProgress(Context context, String message){
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(context);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	/**
	 * Clearing the field after dismissing lets the next showProgress build a fresh dialog.
	 */
	public void dismissProgress(){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
