#!/bin/sh
# Unpacks the support-library and Glide AARs (classes into target/classes, res kept per AAR),
# then has aapt make R for the app and the libraries and the resource APK that Robolectric reads.
set -e
target=$1
framework=$2
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar"
res="-S src/main/res"
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # unzip exits 11 when a jar has no META-INF to leave out
            [ ! -f "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? -eq 11 ]
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res="$res -S $dir/res"
    fi
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/app.ap_" $res $assets \
    --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.mediacompat:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:com.bumptech.glide
