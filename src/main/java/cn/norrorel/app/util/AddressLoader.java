/*
 * Reads the bundled ProvinceAndCity.xml asset and passes its stream to a model parser, giving the
 * province list, the CityAreaModel entries for one province id, or the CityModel entries for one
 * city id. Each call opens the asset afresh, so the methods share no state and can be called in
 * any order. Any parse or I/O failure is printed and rethrown through AppException.wrap, so
 * callers only ever see AppException.
 */
package cn.norrorel.app.util;

import android.content.Context;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.model.CityAreaModel;
import cn.norrorel.app.model.CityModel;
import cn.norrorel.app.model.Province;

import java.io.IOException;
import java.util.List;

public final class AddressLoader {
	public static List<Province> loadProvinces(Context context) throws AppException {
		try {
			return Province.parse(context.getAssets().open("ProvinceAndCity.xml"));
		} catch (AppException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}
	}
	
	public static List<CityAreaModel> loadCities(AppContext ac, int proId) throws AppException {
		try {
			// The province id is only handed through to CityAreaModel.parseAreas, which does the
			// selecting over the whole file.
			return CityAreaModel.parseAreas(ac.getAssets().open("ProvinceAndCity.xml"), proId);
		} catch (AppException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}
	}
	
	public static List<CityModel> loadDistricts(AppContext ac, int cityId) throws AppException {
		try {
			return CityModel.parseCities(ac.getAssets().open("ProvinceAndCity.xml"), cityId);
		} catch (AppException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}
	}
}
