// Stand-in for the place data behind the AMap location and search services (not part of any SDK):
// the small list of places that the stubs' positioning, geocoding and POI search answer from.
package com.amap.api.services.core;

public final class Places {

    public static final class Place {
        public final String name;
        public final String address;
        public final String district;
        public final String cityCode;
        public final String cityName;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, String district, String cityCode, String cityName,
              double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.district = district;
            this.cityCode = cityCode;
            this.cityName = cityName;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** The first place is where the stand-in device stands unless told otherwise. */
    public static final Place[] ALL = {
            new Place("人民广场", "上海市黄浦区人民大道120号", "黄浦区", "021", "上海市", 31.230416, 121.473701),
            new Place("南京东路步行街", "上海市黄浦区南京东路300号", "黄浦区", "021", "上海市", 31.238068, 121.480177),
            new Place("陆家嘴", "上海市浦东新区陆家嘴环路1000号", "浦东新区", "021", "上海市", 31.239703, 121.499718),
            new Place("徐家汇", "上海市徐汇区漕溪北路88号", "徐汇区", "021", "上海市", 31.195506, 121.437039),
            new Place("静安寺", "上海市静安区南京西路1686号", "静安区", "021", "上海市", 31.223530, 121.445390),
            new Place("虹桥火车站", "上海市闵行区申贵路1500号", "闵行区", "021", "上海市", 31.194573, 121.320098),
            new Place("天安门广场", "北京市东城区东长安街", "东城区", "010", "北京市", 39.905489, 116.397632),
            new Place("中关村", "北京市海淀区中关村大街27号", "海淀区", "010", "北京市", 39.983424, 116.316014),
    };

    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : ALL) {
            double dLat = p.latitude - latitude;
            double dLng = (p.longitude - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        return best;
    }

    private Places() {
    }
}
