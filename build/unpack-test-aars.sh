#!/bin/sh
# Puts the classes of the AARs that Robolectric brings (androidx.test monitor, idling resource)
# onto the test class path.
set -e
target=$1
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    dir="$target/test-aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$target/test-classes" || [ $? -eq 11 ]
    fi
done
