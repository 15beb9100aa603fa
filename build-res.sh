#!/bin/bash
# Unpacks the AAR dependencies, links the resources with aapt and writes the R classes.
# Arguments: <target dir> <generated sources dir> <framework-res.apk>
set -euo pipefail
target=$1; gen=$2; framework=$3
root=$(cd "$(dirname "$0")" && pwd)
work=$target/aar-unpacked
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes"

res_args=(-S "$root/src/main/res")
packages=(com.belroro.ads com.ads.core)
for scope in main test; do
    [ -d "$target/aars/$scope" ] || continue
    classes=$target/classes
    [ $scope = test ] && classes=$target/test-classes
    for aar in "$target/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$work/$(basename "$aar" .aar)
        [ -d "$dir" ] && continue
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/MANIFEST.MF'
        if [ -d "$dir/res" ]; then
            # aapt 1 reads neither <id name="x"/> nor format= on android: attrs inside styleables
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e '/<declare-styleable/,/<\/declare-styleable>/ { s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g; s#<attr\s+format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g }' {} +
            res_args+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
    rm -f "$target/aars/$scope"/*.aar
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$target/resources.ap_"

# The app's R.java is kept as written: every id it names that aapt made must agree with it.
own=$root/src/main/java/com/ralbenex/letter/R.java
made=$gen/com/ralbenex/letter/R.java
python3 - "$own" "$made" <<'EOF'
import re, sys
def table(path):
    out, kind = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and kind != 'styleable':
            out[kind + '.' + m.group(1)] = int(m.group(2), 0)
    return out
own, made = table(sys.argv[1]), table(sys.argv[2])
bad = [f'{k}: R.java {own[k]:#x}, aapt {made[k]:#x}' for k in own if k in made and own[k] != made[k]]
if bad:
    sys.exit('R.java and the resource table disagree:\n' + '\n'.join(bad))
EOF
rm "$made"
